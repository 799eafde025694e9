/*
 * Debug logging of the telemetry transport under a "TransportRuntime." tag, formatted only when
 * debug logging is on for that tag.
 */
package app.util;

import android.util.Log;

public final class Logging {
    private Logging() {
    }

    public static void debug(String tag, String format, Object arg) {
        String fullTag = "TransportRuntime." + tag;
        if (Log.isLoggable(fullTag, Log.DEBUG)) {
            Log.d(fullTag, String.format(format, arg));
        }
    }
}
