/*
 * Makes a handler whose messages are not held back by display-sync barriers (Android 9 and later),
 * for start-up work that should not wait for frames.
 */
package app.startup;

import android.os.Handler;
import android.os.Looper;

public final class HandlerFactory {
    private HandlerFactory() {
    }

    public static Handler forLooper(Looper looper) {
        return Handler.createAsync(looper);
    }
}
