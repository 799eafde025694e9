/*
 * Stand-in for ML Kit's process-wide context (g5.h_2): b is the lock its set-up holds, d(Context)
 * sets it up once.
 */
package g5;

import android.content.Context;

public final class h_2 {
    public static final Object b = new Object();
    private static Context context;

    private h_2() {
    }

    public static void d(Context applicationContext) {
        synchronized (b) {
            if (context == null) {
                context = applicationContext;
            }
        }
    }
}
