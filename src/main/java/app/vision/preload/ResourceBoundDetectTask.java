/*
 * Callable that runs the detector's g.b on one input and returns its e_2 result. The call is
 * wrapped in an ia timer: a() opens it first and close() runs afterwards, on success and on
 * failure alike.
 */
package app.vision.preload;

import com.google.mlkit.vision.common.internal.MobileVisionBase;
import com.google.mlkit.vision.text.internal.zzn;

import i4.ha;
import i4.ia;
import i4.ra;
import i4.sa;

import i5.a_2;

import java.util.HashMap;
import java.util.concurrent.Callable;

import k5.e_2;

public final class ResourceBoundDetectTask implements Callable {
    public final zzn detector;
    public final a_2 input;

    public ResourceBoundDetectTask(zzn detector, a_2 input) {
        this.detector = detector;
        this.input = input;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws c5.a_2 {
        MobileVisionBase detector = this.detector;
        a_2 input = this.input;
        HashMap map = ia.k;
        sa.b();
        int level = ra.a;
        sa.b();
        ia timer;
        if (!Boolean.parseBoolean("")) {
            timer = ha.l;
        } else {
            // Creates at most one ia for this name in the shared ia.k map and reuses it on later
            // runs.
            HashMap registry = ia.k;
            if (registry.get("detectorTaskWithResource#run") == null) {
                registry.put("detectorTaskWithResource#run", new ia("detectorTaskWithResource#run"));
            }
            timer = (ia) registry.get("detectorTaskWithResource#run");
        }
        timer.a();
        e_2 result;
        try {
            // The detector field is declared as zzn but is read here as a MobileVisionBase, whose
            // g field does the detection.
            result = detector.g.b(input);
        } catch (Throwable error) {
            try {
                // The timer is still closed on failure. An exception from close is attached to the
                // original error as suppressed.
                timer.close();
            } catch (Throwable closeError) {
                try {
                    // addSuppressed is found by reflection. Any failure of that lookup or call is
                    // ignored, so the original detection error is what propagates.
                    Throwable.class.getDeclaredMethod("addSuppressed", new Class[]{Throwable.class}).invoke(error, new Object[]{closeError});
                } catch (Exception ignored) {
                }
            }
            throw error;
        }
        // Closed only on the success path, so each a() is matched by exactly one close() on either
        // path.
        timer.close();
        return result;
    }
}
