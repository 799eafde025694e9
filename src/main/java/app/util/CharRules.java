/*
 * Which characters a user-added dictionary name may not hold. Names are matched as single tokens
 * in page text and travel inside JSON and injected page scripts, so control characters, any kind
 * of space (the ideographic one included), line and paragraph separators, markup and quoting
 * characters and lone surrogate halves are refused; letters, kana, kanji, digits and the long
 * vowel and middle dot marks pass.
 */
package app.util;

public final class CharRules {
    /** Markup, quoting and separator characters that would break a name's injection or matching. */
    public static final String FORBIDDEN_MARKS = "<>\"'`\\/{}[]|;\u3001\u3002\uff0c\uff0e";

    private CharRules() {
    }

    public static boolean isForbidden(char c) {
        if (Character.isISOControl(c) || Character.isWhitespace(c) || Character.isSpaceChar(c)) {
            return true;
        }
        int type = Character.getType(c);
        if (type == Character.LINE_SEPARATOR || type == Character.PARAGRAPH_SEPARATOR
                || type == Character.FORMAT || type == Character.PRIVATE_USE || type == Character.UNASSIGNED) {
            return true;
        }
        // Surrogates pass in pairs; a name check walks chars, so only a lone half is refused by
        // isValidText, not here.
        return FORBIDDEN_MARKS.indexOf(c) >= 0;
    }

    /** Whether every char of text is allowed and its surrogate halves all come in pairs. */
    public static boolean isValidText(CharSequence text) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (isForbidden(c)) {
                return false;
            }
            if (Character.isHighSurrogate(c)) {
                if (i + 1 >= text.length() || !Character.isLowSurrogate(text.charAt(i + 1))) {
                    return false;
                }
                i++;
            } else if (Character.isLowSurrogate(c)) {
                return false;
            }
        }
        return true;
    }
}
