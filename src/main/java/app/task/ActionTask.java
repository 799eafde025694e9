/*
 * Receives the outcome of the start-up profile check; kind 1 logs it.
 */
package app.task;

import android.util.Log;

public final class ActionTask {
    public static final int RESULT_NO_PROFILE = 1;
    public static final int RESULT_NOT_INSTALLED = 2;

    public final int kind;

    public ActionTask(int kind) {
        this.kind = kind;
    }

    /**
     * Only kind 1 logs; any other kind drops the result silently.
     */
    public void onResult(int code, Object data) {
        if (kind == 1) {
            // Every code but RESULT_NO_PROFILE, RESULT_NOT_INSTALLED included, logs the
            // found-but-not-installed message with data appended.
            Log.d("ProfileInstaller", code == RESULT_NO_PROFILE ? "no baseline profile in the app"
                    : "baseline profile found but not installed: " + data);
        }
    }
}
