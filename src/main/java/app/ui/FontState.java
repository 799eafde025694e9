/*
 * What TypefaceLoader does for a view that asks for the card font: USE the complete font file
 * already on disk, WAIT for the download that is running, FETCH it now, or fall back to the
 * SYSTEM typeface when downloading is off or lookups are local only.
 */
package app.ui;

public enum FontState {
    USE,
    WAIT,
    FETCH,
    SYSTEM
}
