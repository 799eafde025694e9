/*
 * Waits for the device to physically match a locked orientation, then unlocks rotation. While the
 * activity requests sensor landscape (6) or sensor portrait (7) and the controller reports
 * auto-rotate enabled, each angle reading is tested against that orientation's bands. On a match
 * the activity switches to FULL_USER (13) and the listener from controller.sensor is disabled, so
 * it acts at most once.
 */
package app.ui;

import android.app.Activity;
import android.view.OrientationEventListener;

/** Ждёт, пока устройство повернут в запрошенную ориентацию, затем ставит FULL_USER (13) и отключается. */
public final class AutoRotateListener extends OrientationEventListener {
    public final OrientationController controller;

    public AutoRotateListener(OrientationController orientationController, Activity activity) {
        super(activity);
        this.controller = orientationController;
    }

    @Override
    public final void onOrientationChanged(int i) {
        boolean z;
        Activity activity = this.controller.activity;
        int requestedOrientation = activity.getRequestedOrientation();
        OrientationController  controller = this.controller;
        // i is negative when the angle is unknown, and that never counts as a match.
        if (!controller.isAutoRotateEnabled() || i < 0) {
            z = false;
        } else {
            // z — угол альбомный, z2 — угол портретный
            z = (60 <= i && i < 121) || (240 <= i && i < 301);
            // Portrait bands lie within 30 degrees of 0 or 180, such as 20 or 200; landscape bands
            // run from 60 to 120 and from 240 to 300. A requested value other than 6 or 7 never
            // matches.
            boolean z2 = !(i > 30 && i < 330 && (150 > i || i >= 211));
            if (requestedOrientation != 6) {
                if (requestedOrientation != 7) {
                    z = false;
                }
                else
                    z=z2;
            }
        }
        if (z) {
            activity.setRequestedOrientation(13);
            ((AutoRotateListener) controller.sensor.getValue()).disable();
        }
    }
}
