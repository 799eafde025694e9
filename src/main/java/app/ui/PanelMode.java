/*
 * How the player shows its cue list: as a side rail beside the video, as a sheet below it, or not
 * at all.
 */
package app.ui;

public enum PanelMode {
    RAIL,
    SHEET,
    HIDDEN
}
