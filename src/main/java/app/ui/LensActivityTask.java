/*
 * Runs one of three actions on a LensActivity, chosen by kind: finish it, re-run the overlay
 * permission check with false, or relaunch it.
 */
package app.ui;

import android.content.Intent;

import fun.garvevia.app.LensActivity;

public final class LensActivityTask implements Runnable {
    public final int kind;
    public final LensActivity activity;

    public LensActivityTask(LensActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int i = this.kind;
        LensActivity lensActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = LensActivity.DEFAULT_FLAGS;
                // finish is called only if the activity isn't already finishing.
                if (!lensActivity.isFinishing()) {
                    lensActivity.finish();
                }
                return;
            case 1:
                int i3 = LensActivity.DEFAULT_FLAGS;
                lensActivity.checkOverlayPermission(false);
                return;
            default:
                // Relaunch happens only while awaitingResult is set and the activity isn't
                // finishing. The new intent targets LensActivity and copies the current intent's
                // action, or null if there is no current intent.
                if (!lensActivity.awaitingResult || lensActivity.isFinishing()) {
                    return;
                }
                try {
                    Intent intent = new Intent(lensActivity, LensActivity.class);
                    Intent intent2 = lensActivity.getIntent();
                    lensActivity.startActivity(intent.setAction(intent2 != null ? intent2.getAction() : null));
                    return;
                } catch (Throwable th) {
                    return;
                }

        }
    }
}
