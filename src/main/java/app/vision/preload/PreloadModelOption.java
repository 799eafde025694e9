/*
 * A model that a component asks to have loaded ahead of use; ModelPreloader looks up the set of
 * them in the component container.
 */
package app.vision.preload;

public final class PreloadModelOption {
}
