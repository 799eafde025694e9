/*
 * Window settings that exist from Android 10 (API 29) on; callers check the version first. For an
 * edge-to-edge window with transparent bars, the system must not lay its own contrast scrim over
 * them, or the sheet behind the navigation bar shows through a grey band.
 */
package app.compat;

import android.view.Window;

public final class Api29WindowHelper {
    private Api29WindowHelper() {
    }

    /** Turns the system's contrast scrims behind the status and navigation bars off. */
    public static void apply(Window window) {
        window.setNavigationBarContrastEnforced(false);
        window.setStatusBarContrastEnforced(false);
    }

    /** Puts the system's contrast scrims back. */
    public static void restore(Window window) {
        window.setNavigationBarContrastEnforced(true);
        window.setStatusBarContrastEnforced(true);
    }
}
