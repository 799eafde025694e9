/*
 * A plain note under a sense, shown small and muted.
 */
package app.ui;

public final class NoteRow extends Note {
    public final String text;

    public NoteRow(String text) {
        this.text = text;
    }
}
