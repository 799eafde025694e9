/*
 * Reads the telemetry server's reply: the delay it asks for before the next upload, from the
 * "nextRequestWaitMillis" field (0 when absent or unreadable).
 */
package app.transport;

import android.util.JsonReader;

import java.io.IOException;
import java.io.Reader;

public final class ResponseParser {
    public final long delayMillis;

    private ResponseParser(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    /**
     * Reads one top-level JSON object. If "nextRequestWaitMillis" appears more than once, the last
     * one wins, and other fields are skipped whole, nested values included. A wrong structure or a
     * non-numeric value becomes an IOException, so callers handle one failure type.
     */
    public static ResponseParser parse(Reader reader) throws IOException {
        long delay = 0L;
        JsonReader json = new JsonReader(reader);
        try {
            json.beginObject();
            while (json.hasNext()) {
                String name = json.nextName();
                if ("nextRequestWaitMillis".equals(name)) {
                    // The value may be a JSON string or a number: "30000" and 30000 both give
                    // 30000.
                    delay = json.peek() == android.util.JsonToken.STRING ? Long.parseLong(json.nextString()) : json.nextLong();
                } else {
                    json.skipValue();
                }
            }
            json.endObject();
        } catch (IllegalStateException | NumberFormatException e) {
            throw new IOException("bad telemetry response", e);
        } finally {
            // Closing here also closes the wrapped reader, on success and on failure.
            json.close();
        }
        return new ResponseParser(delay);
    }
}
