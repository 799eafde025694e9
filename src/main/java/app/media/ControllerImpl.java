/*
 * The host of one media controller.
 */
package app.media;

import app.controller.ControllerHost;

public final class ControllerImpl implements ControllerHost {
    public final MediaController controller;

    public ControllerImpl(MediaController controller) {
        this.controller = controller;
    }
}
