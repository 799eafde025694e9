/*
 * Holds two process-wide executors, a shared background pool and a main-thread handler, both
 * created once when the class loads.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BrowserExecutors  {
    // Пул из четырёх фоновых потоков.
    public static final ExecutorService ioExecutor =
            Executors.newFixedThreadPool(4, new NamedThreadFactory(1));
    // Выход на поток UI.
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
}
