/*
 * Turns touch gestures on a LensOverlayView into its callbacks, reading and writing the view's
 * scale, offsets, pointerDown flag and inverse matrix directly. Each gesture starts in onDown,
 * then onScroll either fires one swipe or pans, and onSingleTapUp maps the tap point before
 * reporting it.
 */
package app.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Gestures of {@link LensOverlayView}: a long one-finger drag at normal scale is a swipe,
 * a drag while zoomed in pans, and a single tap is reported in image coordinates.
 */
public final class MapGestureListener extends GestureDetector.SimpleOnGestureListener {

    public MapGestureListener(LensOverlayView lensOverlayView) {
        this.view = lensOverlayView;
    }

    public final LensOverlayView view;

    @Override
    public final boolean onDown(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "e");
        // Clearing pointerDown re-arms the swipe for each new touch sequence.
        view.pointerDown = false;
        return true;
    }

    @Override
    public final boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        Intrinsics.checkNotNullParameter(motionEvent2, "e2");
        LensOverlayView lensOverlayView = view;
        Function0 onSwipe = lensOverlayView.getOnSwipe();
        if (onSwipe != null && !lensOverlayView.pointerDown && motionEvent != null) {
            float x = motionEvent2.getX() - motionEvent.getX();
            float y = motionEvent2.getY() - motionEvent.getY();
            // The swipe threshold is 32 dp in pixels; at density 2.0 that is 64 px. The distance
            // is compared squared, so no square root is needed.
            float f3 = 32.0f * lensOverlayView.getResources().getDisplayMetrics().density;
            if (lensOverlayView.scale <= 1.0f && motionEvent2.getPointerCount() == 1 && (x * x) + (y * y) > f3 * f3) {
                // pointerDown latches, so one long drag fires onSwipe once rather than on every
                // later scroll event.
                lensOverlayView.pointerDown = true;
                onSwipe.invoke();
                return true;
            }
        }
        // At a scale of 1 or less there is nothing to pan, so the event is left unhandled.
        if (lensOverlayView.scale <= 1.0f) {
            return false;
        }
        float f4 = lensOverlayView.dragX;
        float f5 = lensOverlayView.dragY;
        float[] fArr = {f4, f5};
        // The scroll distances are the previous position minus the current one, so subtracting
        // them moves the image with the finger. fitImage runs next, and onViewport fires only if
        // the offsets differ from their values before the scroll.
        lensOverlayView.dragX = f4 - f;
        lensOverlayView.dragY = f5 - f2;
        lensOverlayView.fitImage();
        lensOverlayView.invalidate();
        if (fArr[0] != lensOverlayView.dragX || fArr[1] != lensOverlayView.dragY) {
            Function0 onViewport = lensOverlayView.getOnViewport();
            if (onViewport != null) {
                onViewport.invoke();
            }
        }
        return true;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "e");
        float[] fArr = {motionEvent.getX(), motionEvent.getY()};
        LensOverlayView lensOverlayView = view;
        // The inverse matrix maps view coordinates back into image coordinates, so onTap gets
        // positions that do not depend on zoom or pan.
        lensOverlayView.inverseMatrix.mapPoints(fArr);
        Function2 onTap = lensOverlayView.getOnTap();
        if (onTap != null) {
            onTap.invoke(fArr[0], fArr[1]);
        }
        return true;
    }
}
