/*
 * Lazily created holder of one Handler on the main looper, shared by everything that must post
 * work to the main thread.
 */
package app.tasks;

import android.os.Handler;
import android.os.Looper;

public final class MainHandlerHolder {
    private static MainHandlerHolder instance;

    public final Handler handler;

    private MainHandlerHolder() {
        this.handler = new Handler(Looper.getMainLooper());
    }

    public static synchronized MainHandlerHolder getInstance() {
        if (instance == null) {
            instance = new MainHandlerHolder();
        }
        return instance;
    }
}
