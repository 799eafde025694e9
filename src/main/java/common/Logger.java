/*
 * The player code's logging and state checks: warn goes to logcat under a tag, checkState throws
 * IllegalStateException when a condition the code relies on does not hold.
 */
package common;

import android.util.Log;

import app.media.util.Checks;

public final class Logger {
    private Logger() {
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void checkState(boolean condition) {
        Checks.checkState(condition);
    }
}
