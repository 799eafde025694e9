/*
 * Draws a thin horizontal track whose filled share is value (0..1) and turns touch and
 * accessibility input into callbacks. Touch down, move and up report the touched fraction through
 * onScrub, with a flag that is true only when the gesture ends. The accessibility scroll actions
 * call onStep with true for forward and false for backward. The view itself does not seek; the
 * owner decides what the callbacks do.
 */
package app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityNodeInfo;

import fun.garvevia.app.PlayerActivity;
import fun.garvevia.app.R;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public final class SeekBarView extends View {
    /**
     * Filled share of the track. setValue passes it through i4.j6_2.b with the bounds 0 and 1
     * before storing it.
     */
    public float value;
    public Function2 onScrub;
    public Function1 onStep;
    /**
     * True from ACTION_DOWN until UP or CANCEL. Move and up events are ignored while it is false.
     */
    public boolean scrubbing;
    public final Paint trackPaint = new Paint(1);
    public final Paint progressPaint = new Paint(1);
    public final RectF trackRect = new RectF();

    public SeekBarView(PlayerActivity playerActivity) {
        super(playerActivity);
        setContentDescription(playerActivity.getString(R.string.mv_peremotka));
        setFocusable(true);
        AppUtilsKt.setAnchorTag(this, "mining.seek");
    }

    public final Function2 getOnScrub() {
        return this.onScrub;
    }

    public final Function1 getOnStep() {
        return this.onStep;
    }

    public final boolean getScrubbing() {
        return this.scrubbing;
    }

    public final float getValue() {
        return this.value;
    }

    public final void setOnScrub(Function2 callback) {
        this.onScrub = callback;
    }

    public final void setOnStep(Function1 callback) {
        this.onStep = callback;
    }

    /**
     * Returns early when the stored value would not change, so identical updates cause no redraw.
     */
    public final void setValue(float f) {
        float clamped = RangesKt.coerceIn(f, 0.0f, 1.0f);
        if (this.value == clamped) {
            return;
        }
        this.value = clamped;
        invalidate();
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        // Reports the view as a SeekBar so accessibility services announce it as a slider.
        return "android.widget.SeekBar";
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // The track is 3 dp tall and centred vertically, with a corner radius of half its height
        // so both ends are round. For example, a 48 px view with a 9 px track puts the top at
        // 19.5.
        float dpToPixelsF = TimerHelper.dpToPixelsF(context, 3.0f);
        float height = (((float) getHeight()) - dpToPixelsF) / 2.0f;
        float f = dpToPixelsF / 2.0f;
        this.trackRect.set(0.0f, height, (float) getWidth(), height + dpToPixelsF);
        RectF rectF = this.trackRect;
        canvas.drawRoundRect(rectF, f, f, this.trackPaint);
        float width = ((float) getWidth()) * this.value;
        if (width <= 0.0f) {
            return;
        }
        // Progress is the full rounded track clipped to the filled width, so its left end stays
        // round and its right edge is square. For example, value 0.25 on a 400 px view clips at
        // 100 px.
        canvas.save();
        canvas.clipRect(0.0f, height, width, height + dpToPixelsF);
        canvas.drawRoundRect(rectF, f, f, this.progressPaint);
        canvas.restore();
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo accessibilityNodeInfo) {
        Intrinsics.checkNotNullParameter(accessibilityNodeInfo, "info");
        super.onInitializeAccessibilityNodeInfo(accessibilityNodeInfo);
        // Range type 2 is a percentage from 0 to 100, so value 0.37 is reported as 37. Scroll
        // forward and backward are advertised so services offer them; performAccessibilityAction
        // handles them.
        accessibilityNodeInfo.setRangeInfo(AccessibilityNodeInfo.RangeInfo.obtain(2, 0.0f, 100.0f, this.value * ((float) 100)));
        AccessibilityNodeInfo.AccessibilityAction accessibilityAction = AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_FORWARD;
        accessibilityNodeInfo.addAction(accessibilityAction);
        AccessibilityNodeInfo.AccessibilityAction accessibilityAction2 = AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_BACKWARD;
        accessibilityNodeInfo.addAction(accessibilityAction2);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "e");
        // The width is at least 1, so a view that is not laid out yet never divides by zero. The
        // ratio then goes through i4.j6_2.b with the bounds 0 and 1.
        float fraction = RangesKt.coerceIn(motionEvent.getX() / ((float) Math.max(getWidth(), 1)), 0.0f, 1.0f);
        switch (motionEvent.getActionMasked()) {
            case 0:
                // On ACTION_DOWN, stops parent containers from taking over the drag.
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                this.scrubbing = true;
                setValue(fraction);
                Function2 scrubCallback = this.onScrub;
                if (scrubCallback != null) {
                    scrubCallback.invoke(fraction, (Boolean) false);
                }
                return true;
            // On ACTION_UP, sends the final fraction with true and calls performClick so click
            // events still reach accessibility.
            case 1:
                if (this.scrubbing) {
                    this.scrubbing = false;
                    setValue(fraction);
                    Function2 scrubCallback2 = this.onScrub;
                    if (scrubCallback2 != null) {
                        scrubCallback2.invoke(fraction, (Boolean) true);
                    }
                    super.performClick();
                    return true;
                }
                break;
            case 2:
                if (this.scrubbing) {
                    setValue(fraction);
                    Function2 scrubCallback3 = this.onScrub;
                    if (scrubCallback3 != null) {
                        scrubCallback3.invoke(fraction, (Boolean) false);
                        return true;
                    }
                }
                break;
            // On ACTION_CANCEL, reports the stored value instead of the cancel event's x, and
            // still marks the gesture as ended.
            case 3:
                if (this.scrubbing) {
                    this.scrubbing = false;
                    Function2 scrubCallback4 = this.onScrub;
                    if (scrubCallback4 != null) {
                        scrubCallback4.invoke(this.value, (Boolean) true);
                        return true;
                    }
                }
                break;
        }
        // Every touch event is consumed, even when no scrub is in progress.
        return true;
    }

    @Override
    public final boolean performAccessibilityAction(int action, Bundle bundle) {
        // 4096 and 8192 are ACTION_SCROLL_FORWARD and ACTION_SCROLL_BACKWARD. They count as
        // handled even when onStep is null.
        if (action == 4096) {
            Function1 stepCallback = this.onStep;
            if (stepCallback != null) {
                stepCallback.invoke(true);
            }
            return true;
        } else if (action == 8192) {
            Function1 stepCallback2 = this.onStep;
            if (stepCallback2 != null) {
                stepCallback2.invoke(false);
            }
            return true;
        } else {
            return super.performAccessibilityAction(action, bundle);
        }
    }
}
