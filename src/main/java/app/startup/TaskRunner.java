/*
 * Start-up check of the app's ahead-of-time compilation profile. The app ships no baseline
 * profile, so there is nothing to install; the check runs off the main thread and reports what it
 * found to the diagnostics callback.
 */
package app.startup;

import android.content.Context;

import app.task.ActionTask;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskRunner {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static final String PROFILE_ASSET = "dexopt/baseline.prof";

    private TaskRunner() {
    }

    public static void submit(Context context, ActionTask diagnostics, Executor runOn, boolean force) {
        Context app = context.getApplicationContext();
        runOn.execute(() -> {
            try (InputStream profile = app.getAssets().open(PROFILE_ASSET)) {
                diagnostics.onResult(ActionTask.RESULT_NOT_INSTALLED, PROFILE_ASSET);
            } catch (IOException e) {
                diagnostics.onResult(ActionTask.RESULT_NO_PROFILE, null);
            }
        });
    }
}
