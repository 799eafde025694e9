/*
 * Base of what a subtitle track tells about itself, such as its names.
 */
package app.ui;

public abstract class SubtitleInfo {
    public SubtitleInfo() {
    }
}
