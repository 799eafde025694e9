/*
 * Stand-in for androidx.core's WindowInsetsControllerCompat.Impl20 under the shrinker's name g1_2:
 * light bars through the decor view's system-UI flags (Android 8 to 10). The second argument (a
 * keyboard controller) is not used here.
 */
package app.flow;

import android.view.View;
import android.view.Window;

public final class g1_2 extends app.util.w_2 {
    private final Window window;

    public g1_2(Window window, Object softwareKeyboardController) {
        this.window = window;
    }

    @Override
    public void c(boolean light) {
        setFlag(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, light);
    }

    @Override
    public void b(boolean light) {
        setFlag(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, light);
    }

    private void setFlag(int flag, boolean on) {
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(on ? flags | flag : flags & ~flag);
    }
}
