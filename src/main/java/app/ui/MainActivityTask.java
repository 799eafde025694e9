/*
 * Runnable posted against a MainActivity, with kind choosing one of three jobs: start an update
 * check, return to the app from overlay settings, or check the overlay permission again.
 */
package app.ui;

import android.content.Intent;
import android.util.Log;

import fun.garvevia.app.MainActivity;
import kotlin.jvm.internal.Intrinsics;

public final class MainActivityTask implements Runnable {
    public final MainActivity activity;
    public final int kind;

    public MainActivityTask(MainActivity mainActivity, int i) {
        this.kind = i;
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        int i = this.kind;
        MainActivity mainActivity = this.activity;
        switch (i) {
            case 0:
                // Set before the check so the activity knows one is pending; if updater is still
                // null, the run ends in an exception.
                mainActivity.pendingUpdateCheck = true;
                ValueMapper valueMapper = new ValueMapper(9);
                UpdateManager updateManager = mainActivity.updater;
                if (updateManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("updater");
                    throw null;
                }
                updateManager.checkForUpdate(false, valueMapper, new UpdateActions(mainActivity, 3), new UpdateActions(mainActivity, 4));
                return;
            case 1:
                if (mainActivity.overlayPending) {
                    try {
                        // The extra marks the relaunch as a return from overlay settings; it fires
                        // only while overlayPending is set.
                        mainActivity.startActivity(new Intent(mainActivity, (Class<?>) MainActivity.class).putExtra("fun.garvevia.app.backFromOverlaySettings", true));
                    } catch (Exception e) {
                        // A refused launch is logged and swallowed, so the runnable never throws
                        // here.
                        Log.i("NmnLens", "вернуться из настроек не дали: ".concat(e.getClass().getSimpleName()));
                    }
                }
                return;
            default:
                boolean z = MainActivity.sessionStarted;
                mainActivity.checkOverlayPermission(false);
                return;
        }
    }
}
