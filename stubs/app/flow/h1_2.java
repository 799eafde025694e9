/*
 * Stand-in for androidx.core's WindowInsetsControllerCompat.Impl30 under the shrinker's name h1_2:
 * light bars through the window's WindowInsetsController (Android 11 and up). The second argument
 * (a keyboard controller) is not used here.
 */
package app.flow;

import android.view.Window;
import android.view.WindowInsetsController;

public class h1_2 extends app.util.w_2 {
    private final Window window;

    public h1_2(Window window, Object softwareKeyboardController) {
        this.window = window;
    }

    @Override
    public void c(boolean light) {
        setAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, light);
    }

    @Override
    public void b(boolean light) {
        setAppearance(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS, light);
    }

    private void setAppearance(int appearance, boolean on) {
        WindowInsetsController controller = window.getInsetsController();
        if (controller != null) {
            controller.setSystemBarsAppearance(on ? appearance : 0, appearance);
        }
    }
}
