/*
 * Requests a sensor-driven landscape or portrait orientation on an activity and reports whether
 * the system auto-rotate setting is on.
 */
package app.ui;

import android.app.Activity;
import android.provider.Settings;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;

public final class OrientationController {

    public final Activity activity;

    public final Lazy sensor;

    public OrientationController(Activity activity) {
        this.activity = activity;
        this.sensor = LazyKt.lazy(new androidx.activity.b_2(9, this));
    }

    public final boolean isAutoRotateEnabled() {
        Object result;
        try {
            result = Settings.System.getInt(this.activity.getContentResolver(), "accelerometer_rotation") == 1;
        } catch (Throwable e) {
            result = new Result.Failure(e);
        }
        // A read failure, captured as an r5.b_2, or any value but 1 yields false.
        return (Boolean) (result instanceof Result.Failure ? Boolean.FALSE : result);
    }

    public final void applyOrientation(boolean landscape) {
        // 6 and 7 are sensor landscape and sensor portrait; the AutoRotateListener is enabled
        // after every request.
        this.activity.setRequestedOrientation(landscape ? 6 : 7);
        ((AutoRotateListener) this.sensor.getValue()).enable();
    }
}
