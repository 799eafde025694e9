/*
 * Tidies a sentence cut out of OCR text before it is shown or saved: line breaks and runs of
 * whitespace become one space, and both ends are trimmed.
 */
package app.ui;

public final class TextCleaner {
    private TextCleaner() {
    }

    public static String clean(String text) {
        return text.replaceAll("\\s+", " ").trim();
    }
}
