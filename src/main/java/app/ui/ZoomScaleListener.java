/*
 * Pinch-zooms a LensOverlayView so that the image point under the gesture focus stays under the
 * fingers. onScale maps the focus into image coordinates, changes the scale, and then shifts the
 * offsets until that point maps back onto the screen focus. It calls fitImage after each change.
 */
package app.ui;

import android.view.ScaleGestureDetector;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public final class ZoomScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final LensOverlayView view;

    public ZoomScaleListener(LensOverlayView lens) {
        this.view = lens;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector d) {
        Intrinsics.checkNotNullParameter(d, "d");
        float[] focus = {d.getFocusX(), d.getFocusY()};
        LensOverlayView lens = this.view;
        lens.inverseMatrix.mapPoints(focus);
        float[] before = {lens.scale, lens.dragX, lens.dragY};
        // The new scale is the gesture factor times the current scale, passed through i4.j6_2.b
        // with the bounds 1 and maxScale.
        lens.scale = RangesKt.coerceIn(d.getScaleFactor() * lens.scale, 1.0f, lens.maxScale);
        lens.fitImage();
        float[] anchor = {focus[0], focus[1]};
        lens.imageMatrix.mapPoints(anchor);
        // The offset moves by the drift of the anchor. For example, if the focus is at screen
        // x=300 and after zooming maps to x=360, offsetX drops by 60 so the point lands back at
        // 300.
        lens.dragX = d.getFocusX() - anchor[0] + lens.dragX;
        lens.dragY = d.getFocusY() - anchor[1] + lens.dragY;
        lens.fitImage();
        lens.invalidate();
        // onViewport is told only when scale or an offset really changed, so a gesture that leaves
        // all three values as they were fires nothing.
        if (before[0] != lens.scale || before[1] != lens.dragX || before[2] != lens.dragY) {
            Function0 onViewport = lens.getOnViewport();
            if (onViewport != null) {
                onViewport.invoke();
            }
        }
        return true;
    }
}
