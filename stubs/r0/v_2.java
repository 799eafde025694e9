/*
 * Stand-in for media3's Util: a is the device's SDK level, h clamps a value into [min, max], and y
 * checks that an int is not negative.
 */
package r0;

import android.os.Build;

public final class v_2 {
    public static final int a = Build.VERSION.SDK_INT;

    private v_2() {
    }

    public static long h(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }

    public static void y(int value) {
        if (value < 0) {
            throw new IllegalArgumentException("negative value: " + value);
        }
    }
}
