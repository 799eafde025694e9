/*
 * Checks on the platform's media-metrics session ids (Android 12 and up).
 */
package analytics;

import android.media.metrics.LogSessionId;

public final class SessionIds {
    private SessionIds() {
    }

    /** Whether id is absent or the platform's "no session" id. */
    public static boolean isNone(LogSessionId id) {
        return id == null || id.equals(LogSessionId.LOG_SESSION_ID_NONE);
    }
}
