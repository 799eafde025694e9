/*
 * Stand-in for media3's Assertions and Log helpers: c checks an argument, g checks a state, l logs
 * an error and t a warning through android.util.Log.
 */
package r0;

import android.util.Log;

public final class a_2 {
    private a_2() {
    }

    public static void c(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void g(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    public static void l(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }

    public static void t(String tag, String message) {
        Log.w(tag, message);
    }
}
