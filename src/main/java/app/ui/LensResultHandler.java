/*
 * Handles three kinds of results for LensActivity: the screen capture consent, a result that leads
 * to an overlay permission check, and a permission request. Each first clears awaitingResult. It
 * then starts the capture session service, rechecks the overlay permission, or goes on to request
 * screen capture.
 */
package app.ui;

import android.content.Intent;
import android.util.Log;

import app.bridge.AppController;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import fun.garvevia.app.LensActivity;
import fun.garvevia.app.LensService;
import fun.garvevia.app.R;
import kotlin.jvm.internal.Intrinsics;

public final class LensResultHandler implements ActivityResultCallback {
    public final int kind;
    public final LensActivity activity;

    public LensResultHandler(LensActivity lensActivity, int kind) {
        this.kind = kind;
        this.activity = lensActivity;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        switch (this.kind) {
            case 0:
                LensActivity lensActivity = this.activity;
                ActivityResult result = (ActivityResult) obj;
                lensActivity.awaitingResult = false;
                Intent data = result.g;
                int resultCode = result.f;
                // A resultCode of -1 (RESULT_OK) with non-null data starts a session. Anything
                // else, such as a cancel or missing data, shows the denial screen.
                if (resultCode == -1 && data != null) {
                    // finishRequested is set before the service start, and finish runs whether the
                    // start succeeded or not.
                    lensActivity.finishRequested = true;
                    try {
                        boolean serviceRunning = LensService.running;
                        // The consent code and data Intent travel to the service as the extras
                        // code and data, and the service is started in the foreground.
                        Intent action = new Intent(lensActivity, (Class<?>) LensService.class).setAction("fun.garvevia.app.lens.SESSION");
                        Intent intentPutExtra = action.putExtra("code", resultCode);
                        Intent extra = intentPutExtra.putExtra("data", data);
                        Intrinsics.checkNotNullExpressionValue(extra, "putExtra(...)");
                        lensActivity.startForegroundService(extra);
                    } catch (Exception e) {
                        Log.w("NmnLens", "служба сеанса не запустилась", e);
                        lensActivity.notifyServiceDenied();
                        String string = lensActivity.getString(R.string.la_ne_poluchilos_nachat_zapis_ekrana_nazhmite_na);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                        lensActivity.showToast(string);
                    }
                    lensActivity.finish();
                } else {
                    lensActivity.showScreenCaptureDenied();
                }
                break;
            case 1:
                LensActivity lensActivity2 = this.activity;
                ActivityResult activityResult = (ActivityResult) obj;
                lensActivity2.awaitingResult = false;
                // cleanupHook runs before the overlay permission is rechecked with true.
                lensActivity2.cleanupHook.invoke();
                lensActivity2.checkOverlayPermission(true);
                break;
            default:
                LensActivity lensActivity3 = this.activity;
                // The Boolean result is not consulted: the prompt is marked as asked and screen
                // capture is requested either way.
                Boolean granted = (Boolean) obj;
                lensActivity3.awaitingResult = false;
                AppController appController = lensActivity3.prefs;
                // An uninitialized prefs throws rather than skipping the mark.
                if (appController == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                appController.markNotifyAsked();
                lensActivity3.requestScreenCapture();
                break;
        }
    }
}
