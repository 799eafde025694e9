/*
 * Tokenizer for the CSS inside WebVTT STYLE blocks. An instance owns the reader and the token
 * buffer that a STYLE block is parsed with; the static methods read from any reader.
 */
package webvtt;

import mediautil.ByteReader;

import java.util.regex.Pattern;

public final class CssParser {
    /** Voice selector such as [voice="Bob"]. */
    public static final Pattern VOICE_PATTERN = Pattern.compile("\\[voice=\"([^\"]*)\"\\]");
    /** Font size such as 80%, 1.5em or 12px. */
    public static final Pattern FONT_SIZE_PATTERN = Pattern.compile("^((?:[0-9]*\\.)?[0-9]+)(px|em|%)$");

    public final ByteReader reader = new ByteReader();
    public final StringBuilder builder = new StringBuilder();

    public static void skipWhitespaceAndComments(ByteReader reader) {
        boolean skipped = true;
        while (reader.bytesLeft() > 0 && skipped) {
            skipped = skipWhitespace(reader) || skipComment(reader);
        }
    }

    /** The next token, "" for a lone byte that starts none, or null at the end of the data. */
    public static String nextToken(ByteReader reader, StringBuilder builder) {
        skipWhitespaceAndComments(reader);
        if (reader.bytesLeft() == 0) {
            return null;
        }
        String identifier = readIdentifier(reader, builder);
        if (!"".equals(identifier)) {
            return identifier;
        }
        return "" + (char) reader.data[reader.position++];
    }

    /** Reads letters, digits and the characters -.#_%! that CSS identifiers and values use. */
    public static String readIdentifier(ByteReader reader, StringBuilder builder) {
        builder.setLength(0);
        int position = reader.position;
        int limit = reader.limit;
        boolean done = false;
        while (position < limit && !done) {
            char c = (char) reader.data[position];
            if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || c == '#'
                    || c == '-' || c == '.' || c == '_' || c == '%' || c == '!') {
                position++;
                builder.append(c);
            } else {
                done = true;
            }
        }
        reader.seek(position);
        return builder.toString();
    }

    private static boolean skipWhitespace(ByteReader reader) {
        if (reader.bytesLeft() == 0) {
            return false;
        }
        char c = (char) reader.data[reader.position];
        if (c == '\t' || c == '\n' || c == '\f' || c == '\r' || c == ' ') {
            reader.position++;
            return true;
        }
        return false;
    }

    private static boolean skipComment(ByteReader reader) {
        int position = reader.position;
        int limit = reader.limit;
        byte[] data = reader.data;
        if (position + 2 <= limit && data[position] == '/' && data[position + 1] == '*') {
            position += 2;
            while (position + 1 < limit) {
                if (data[position] == '*' && data[position + 1] == '/') {
                    reader.seek(position + 2);
                    return true;
                }
                position++;
            }
            reader.seek(limit);
            return true;
        }
        return false;
    }
}
