/*
 * Wraps the names pane of an article as a RecordingBase item, so LookupPanel can queue it before
 * or after the word groups.
 */
package app.ui;

public final class CardItem extends RecordingBase {
    public final ViewNames names;

    public CardItem(ViewNames names) {
        this.names = names;
    }
}
