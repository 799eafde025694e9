/*
 * Shortens a card's meaning for the spoken text of a deck button: its first line, with runs of
 * white space made single, cut to 40 characters, after ": ". A blank meaning gives "".
 */
package app.ui;

public final class MeaningText {
    private MeaningText() {
    }

    public static String clean(String meaning) {
        String line = meaning.trim();
        int end = line.indexOf('\n');
        if (end >= 0) {
            line = line.substring(0, end).trim();
        }
        line = line.replaceAll("\\s+", " ");
        if (line.isEmpty()) {
            return "";
        }
        if (line.length() > 40) {
            line = line.substring(0, 39) + "\u2026";
        }
        return ": " + line;
    }
}
