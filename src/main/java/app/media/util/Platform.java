/*
 * Facts about the device the player runs on, read once: the SDK level, the device and model
 * names.
 */
package app.media.util;

import android.os.Build;

public final class Platform {
    public static final int SDK_INT = Build.VERSION.SDK_INT;
    public static final String DEVICE = Build.DEVICE;
    public static final String MODEL = Build.MODEL;
    public static final String MANUFACTURER = Build.MANUFACTURER;

    private Platform() {
    }

    /** "manufacturer model, SDK n", for logs. */
    public static String deviceInfo() {
        return MANUFACTURER + " " + MODEL + ", SDK " + SDK_INT;
    }
}
