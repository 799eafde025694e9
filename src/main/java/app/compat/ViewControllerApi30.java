/*
 * Shows and hides the on-screen keyboard for a view through the window's insets controller
 * (Android 11 and later).
 */
package app.compat;

import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

public final class ViewControllerApi30 {
    public View view;

    public ViewControllerApi30(View view) {
        this.view = view;
    }

    public void show() {
        WindowInsetsController controller = view.getWindowInsetsController();
        if (controller != null) {
            view.requestFocus();
            controller.show(WindowInsets.Type.ime());
        }
    }

    public void hide() {
        WindowInsetsController controller = view.getWindowInsetsController();
        if (controller != null) {
            controller.hide(WindowInsets.Type.ime());
        }
    }
}
