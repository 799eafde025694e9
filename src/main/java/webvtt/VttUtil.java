/*
 * Checks the first line of a WebVTT file: it must be "WEBVTT", alone or followed by a space or
 * tab and more text.
 */
package webvtt;

import mediacore.MalformedDataException;
import mediautil.ByteReader;

import java.nio.charset.StandardCharsets;

public final class VttUtil {
    private VttUtil() {
    }

    public static void validateHeader(ByteReader reader) throws MalformedDataException {
        int start = reader.position;
        String line = reader.readLine(StandardCharsets.UTF_8);
        if (line == null || !(line.equals("WEBVTT") || line.startsWith("WEBVTT ") || line.startsWith("WEBVTT\t"))) {
            reader.seek(start);
            throw new MalformedDataException("Expected WEBVTT. Got " + line);
        }
    }

    /** Parses hh:mm:ss.ttt or mm:ss.ttt into microseconds. */
    public static long parseTimestampUs(String timestamp) {
        String[] parts = timestamp.split("\\.", 2);
        long value = 0;
        for (String group : parts[0].split(":")) {
            value = value * 60 + Long.parseLong(group);
        }
        value *= 1000;
        if (parts.length == 2) {
            String fraction = (parts[1] + "000").substring(0, 3);
            value += Long.parseLong(fraction);
        }
        return value * 1000;
    }
}
