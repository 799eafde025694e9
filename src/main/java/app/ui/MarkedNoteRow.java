/*
 * A note under a sense that is shown after a diamond mark.
 */
package app.ui;

public final class MarkedNoteRow extends Note {
    public final String text;

    public MarkedNoteRow(String text) {
        this.text = text;
    }
}
