/*
 * The player's full-screen switch as a toggle: on asks for landscape, off for portrait, through the
 * screen's OrientationController.
 */
package app.ui;

import fun.garvevia.app.PlayerActivity;

public final class ActivityToggles {
    private ActivityToggles() {
    }

    public static void apply(PlayerActivity activity, boolean fullscreen) {
        ((OrientationController) activity.fullscreenBinder.getValue()).applyOrientation(fullscreen);
    }
}
