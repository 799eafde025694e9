/*
 * Base of the rows of a dictionary article, such as a numbered sense.
 */
package app.ui;

public abstract class Note {
    public Note() {
    }
}
