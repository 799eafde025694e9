/*
 * The Android API level the app runs on.
 */
package app.platform;

import android.os.Build;

public final class Constants {
    public static final int apiLevel = Build.VERSION.SDK_INT;

    private Constants() {
    }
}
