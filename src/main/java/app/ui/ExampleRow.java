/*
 * An example sentence with its translation. start and end mark the looked-up word in text; a
 * negative start means there is nothing to highlight.
 */
package app.ui;

public final class ExampleRow extends Note {
    public final String text;
    public final int start;
    public final int end;
    public final String translation;

    public ExampleRow(String text, int start, int end, String translation) {
        this.text = text;
        this.start = start;
        this.end = end;
        this.translation = translation;
    }
}
