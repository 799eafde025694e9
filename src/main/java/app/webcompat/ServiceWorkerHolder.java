/*
 * Process-wide holder of the WebView service-worker controller, fetched on first use into the
 * controller's primary slot.
 */
package app.webcompat;

import app.bridge.AppController;

public final class ServiceWorkerHolder {
    public static final AppController controller = new AppController();

    private ServiceWorkerHolder() {
    }
}
