/*
 * Saves a subtitle look and schedules follow-up work on the main thread, and separately sends a
 * look to the server as the subsPhone entry of a JSON object. Saving is debounced: each call
 * replaces the pending task, so a burst of saves leads to a single run, 600 ms after the
 * last one.
 */
package app.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.bridge.AppController;
import app.tasks.ResetTask;

import java.util.LinkedHashSet;
import java.util.concurrent.ExecutorService;

import kotlin.jvm.internal.Intrinsics;
import org.json.JSONObject;

public abstract class LookHelper {
    /**
     * All posting and removal go through this one main-thread handler, which removeCallbacks needs
     * in order to cancel the earlier task.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final LinkedHashSet listeners;
    public static app.core.ApiClient pendingTask;

    static {
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        listeners = linkedHashSet;
    }

    public static void saveAndSchedule(Context context, SubtitleStyle subtitleStyle) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(subtitleStyle, "look");
        Context applicationContext = context.getApplicationContext();
        // The stored copy gets the current time as its timestamp.
        SubtitleStyle copy = SubtitleStyle.copy(subtitleStyle, 0, 0, null, 0, null, 0, null, 0, 0, null, 0, 0, System.currentTimeMillis(), 4095);
        Intrinsics.checkNotNull(applicationContext);
        new AppController(applicationContext, 26).saveSubsLook(copy);
        mainHandler.post(new ResetTask(3));
        app.core.ApiClient startupTask2 = pendingTask;
        if (startupTask2 != null) {
            mainHandler.removeCallbacks(startupTask2);
        }
        // The delayed task holds the application context, not the context passed in.
        app.core.ApiClient startupTask3 = new app.core.ApiClient(applicationContext, 4);
        Handler handler = mainHandler;
        handler.postDelayed(startupTask3, 600L);
        pendingTask = startupTask3;
    }

    public static void submitPhone(Context context, SubtitleStyle subtitleStyle) {
        try {
            // The pending task reference is cleared before sending.
            pendingTask = null;
            JSONObject put = new JSONObject().put("subsPhone", subtitleStyle.toJson());
            ExecutorService executorService = ApiClient.executor;
            ApiClient.runAsync(new ApiRequest(context, put, 0), new FunctionTable(5));
        } catch (Throwable thrown) {
            // Checked exceptions from building the JSON are rethrown unchanged through
            // sneakyThrow, without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows any throwable, checked ones included, without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
