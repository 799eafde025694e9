/*
 * Base of the rows of a dictionary article: a numbered sense, a bullet line, notes, examples,
 * cross-references, chip and form rows and an inflection grid. LookupPanel renders each kind.
 */
package app.ui;

public abstract sealed class Note permits SenseEntry, BulletRow, NoteRow, MarkedNoteRow, ExampleRow,
        CrossRefRow, ChipsRow, FormsRow, GridBlock {
    public Note() {
    }
}
