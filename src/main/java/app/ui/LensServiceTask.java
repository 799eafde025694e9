/*
 * Runnable that performs one LensService action chosen by kind: a check that gives up on a
 * permission request, hiding the overlay, stopping capture, or starting a FULL capture. Each
 * instance holds the service it acts on and does its work entirely inside run.
 */
package app.ui;

import android.util.Log;

import fun.garvevia.app.LensService;
import fun.garvevia.app.R;

public final class LensServiceTask implements Runnable {
    public final int kind;
    public final LensService service;

    public LensServiceTask(LensService service, int kind) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                LensService service = this.service;
                // The permission screen never showed up: give up and tell the user.
                if (service.pendingPermission != null && service.permissionScreen == null && !ReplyUtils.windowOpened) {
                    Log.w("NmnLens",
                            "\u044d\u043a\u0440\u0430\u043d \u0440\u0430\u0437\u0440\u0435\u0448\u0435\u043d\u0438\u0439 \u043d\u0435 \u043e\u0442\u043a\u0440\u044b\u043b\u0441\u044f \u0437\u0430 4000 \u043c\u0441 \u2014 \u043f\u043e\u0445\u043e\u0436\u0435, \u043f\u0440\u043e\u0448\u0438\u0432\u043a\u0430 \u043d\u0435 \u043f\u0443\u0441\u043a\u0430\u0435\u0442 \u043e\u043a\u043d\u0430 \u0438\u0437 \u0444\u043e\u043d\u0430");
                    // Clearing pendingPermission first means a second run of this task does
                    // nothing.
                    service.pendingPermission = null;
                    // The service shuts down only when there is no capture session, but the status
                    // message is shown in both cases.
                    if (service.captureSession == null) {
                        service.shutdown(false, false);
                    }
                    service.showStatus(LocaleResources.get(R.string.lens_bg_blocked));
                }
                return;
            }
            case 1: {
                LensService service = this.service;
                boolean running = LensService.running;
                service.setOverlayShown(false);
                return;
            }
            case 2: {
                LensService service = this.service;
                boolean running = LensService.running;
                service.setCaptureActive(false);
                return;
            }
            // Any kind above 2, and any negative kind, starts capture in FULL mode.
            default: {
                LensService service = this.service;
                boolean running = LensService.running;
                service.startCapture(CaptureMode.FULL);
                return;
            }
        }
    }
}
