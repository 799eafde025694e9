/*
 * What WebAssetResolver makes of a requested path: an AssetRef for a packaged asset, a CellFile
 * for a file of the installed web bundle, or LensManager.INSTANCE when the path is not allowed.
 */
package app.ui;

public interface AssetKey {
}
