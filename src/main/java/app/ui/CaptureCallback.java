/*
 * MediaProjection callback for a ScreenCapture. Visibility changes are written straight into its
 * contentVisible flag and logged, while a stop is handed to the capture's handler as a MirrorTask
 * of kind 3.
 */
package app.ui;

import android.media.projection.MediaProjection;
import android.util.Log;

public final class CaptureCallback extends MediaProjection.Callback {
    public final ScreenCapture recorder;

    public CaptureCallback(ScreenCapture screenCapture) {
        this.recorder = screenCapture;
    }

    public final void onCapturedContentVisibilityChanged(boolean z) {
        this.recorder.contentVisible = z;
        Log.i("NmnLens", "захватываемое видно: " + z);
    }

    public final void onStop() {
        ScreenCapture screenCapture = this.recorder;
        screenCapture.handler.post(new MirrorTask(screenCapture, 3));
    }
}
