/*
 * Stand-in for androidx.core's WindowInsetsControllerCompat: hides and shows system bars and sets
 * how hidden bars come back, through the window's WindowInsetsController from Android 11 and the
 * decor view's system-UI flags before that. Type masks are WindowInsetsCompat.Type's.
 */
package androidx.core.view;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

public final class WindowInsetsControllerCompat {
    /** Hidden bars show for a while after a swipe from the edge. */
    public static final int BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE = 2;

    private final Window window;
    private final View view;

    public WindowInsetsControllerCompat(Window window, View view) {
        this.window = window;
        this.view = view;
    }

    public void hide(int typeMask) {
        if (Build.VERSION.SDK_INT >= 30) {
            WindowInsetsController controller = window.getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsetsCompat.Type.toPlatform(typeMask));
            }
            return;
        }
        setLegacyFlags(legacyFlags(typeMask), true);
    }

    public void show(int typeMask) {
        if (Build.VERSION.SDK_INT >= 30) {
            WindowInsetsController controller = window.getInsetsController();
            if (controller != null) {
                controller.show(WindowInsetsCompat.Type.toPlatform(typeMask));
            }
            return;
        }
        setLegacyFlags(legacyFlags(typeMask), false);
    }

    public void setSystemBarsBehavior(int behavior) {
        if (Build.VERSION.SDK_INT >= 30) {
            WindowInsetsController controller = window.getInsetsController();
            if (controller != null) {
                controller.setSystemBarsBehavior(behavior == BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                        ? WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                        : WindowInsetsController.BEHAVIOR_DEFAULT);
            }
            return;
        }
        // Other behaviors only clear the sticky flag here, while androidx sets
        // SYSTEM_UI_FLAG_IMMERSIVE for the default behavior.
        setLegacyFlags(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY, behavior == BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }

    /**
     * The IME bit maps to no flag here, while androidx shows or hides the keyboard for it on older
     * releases.
     */
    private static int legacyFlags(int typeMask) {
        int flags = 0;
        if ((typeMask & WindowInsetsCompat.Type.STATUS_BARS) != 0) {
            flags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        if ((typeMask & WindowInsetsCompat.Type.NAVIGATION_BARS) != 0) {
            flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        return flags;
    }

    private void setLegacyFlags(int flags, boolean on) {
        int current = view.getSystemUiVisibility();
        view.setSystemUiVisibility(on ? current | flags : current & ~flags);
    }
}
