/*
 * A horizontal integer slider from 0 to max that draws a rounded track, an accent fill clipped at
 * the knob centre, and a round knob with an optional outline ring. Touch drags and accessibility
 * scroll actions both end in setValue. setValue clamps the value, repaints and calls onChange only
 * when the value really changes. Drawing and touch mapping use the same inset of half a knob
 * diameter at each end, so the knob centre lands under the finger. Paint colours are read from the
 * Checker roles once, in the constructor.
 */
package app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;

/** A player slider that paints its own track, fill and knob. */
public final class SliderView extends View {
    /**
     * Upper bound of the range; values are always held in 0..max. It must not be negative, because
     * Kotlin's coerceIn(…, 0, max) throws when the maximum is below the minimum.
     */
    public final int max;
    public Function1<Integer, Unit> onChange;
    public int value;

    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF body = new RectF();

    public SliderView(Context context, int initial, int max, final Checker colors,
                      final Function1<Integer, Unit> onChange) {
        super(context);
        this.max = max;
        this.onChange = onChange;
        // The starting value is clamped directly into the field, so the constructor never calls
        // onChange.
        this.value = RangesKt.coerceIn(initial, 0, max);
        setClickable(true);
        setFocusable(true);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, TimerHelper.dpToPixels(context, 48));
        // Negative margins of 15.25dp above and below shrink the 48dp touch height to 48 - 2 ×
        // 15.25 = 17.5dp of layout space, which is the knob diameter in THUMB.
        lp.topMargin = lp.bottomMargin = -Math.round(TimerHelper.dpToPixelsF(context, 15.25f));
        setLayoutParams(lp);

        trackPaint.setColor(colors.lookupIndex("surface.control"));
        fillPaint.setColor(colors.lookupIndex("accent"));
        knobPaint.setColor(colors.lookupIndex("knob"));
        ringPaint.setColor(colors.lookupIndex("knob.edge"));
        // The ring is drawn as a 1dp outline rather than filled, so the knob colour shows inside
        // it.
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(TimerHelper.dpToPixelsF(context, 1));
        invalidate();
    }

    public Function1<Integer, Unit> getOnChange() {
        return onChange;
    }

    public void setOnChange(final Function1<Integer, Unit> onChange) {
        this.onChange = onChange;
    }

    public int getValue() {
        return value;
    }

    /** Clamp to range, and repaint/notify only when it actually changes. */
    public void setValue(int v) {
        v = RangesKt.coerceIn(v, 0, max);
        // Returning early on an equal value keeps a drag that stays within one step from
        // repainting or firing onChange on every move event.
        if (v == value) return;
        value = v;
        invalidate();
        // The callback is read into a local once, so the null check and the call use the same
        // reference.
        final Function1<Integer, Unit> cb = onChange;
        if (cb != null) cb.invoke(v);
    }

    /**
     * Knob diameter in dp; getThumb converts it to pixels for each draw and touch.
     */
    private static final float THUMB = 17.5f; // thumb diameter as drawn

    @Override
    public CharSequence getAccessibilityClassName() {
        return "android.widget.SeekBar";
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(final android.view.accessibility.AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        // Publishes the integer range 0..max and the current value, so services treat the view
        // like a seek bar, as getAccessibilityClassName also claims.
        info.setRangeInfo(android.view.accessibility.AccessibilityNodeInfo.RangeInfo.obtain(
                android.view.accessibility.AccessibilityNodeInfo.RangeInfo.RANGE_TYPE_INT,
                0, max, value));
        // Backward is offered only above 0 and forward only below max, so an action is never
        // offered at a bound it cannot move past.
        if (value > 0) info.addAction(android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_BACKWARD);
        if (value < max) info.addAction(android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_FORWARD);
    }

    @Override
    public boolean performAccessibilityAction(final int action, final android.os.Bundle args) {
        if (action == android.view.accessibility.AccessibilityNodeInfo.ACTION_SCROLL_FORWARD) {
            // A step past a bound is clamped by setValue, e.g. value 98 with step 5 and max 100
            // lands on 100.
            setValue(value + getStep()); return true;
        }
        if (action == android.view.accessibility.AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD) {
            setValue(value - getStep()); return true;
        }
        return super.performAccessibilityAction(action, args);
    }

    /** One twentieth of the range per accessibility step, at least 1. */
    private int getStep() {
        // Example: max 100 gives step 5; max 10 gives 10 / 20 = 0 in integer division, which the
        // next line raises to 1.
        final int s = max / 20;
        return s < 1 ? 1 : s;
    }

    private float getThumb() { return TimerHelper.dpToPixelsF(getContext(), THUMB); }

    @Override
    public void onDraw(final Canvas canvas) {
        final float w = getWidth(), cy = getHeight() / 2f;
        final float track = TimerHelper.dpToPixelsF(getContext(), 4), tr = track / 2, thumb = getThumb();
        // Treating a max below 1 as 1 keeps the division on the next line from dividing by zero.
        final float max2 = this.max < 1 ? 1 : this.max;
        // Example: width 300px, knob 50px, value at half of max gives 25 + 250 × 0.5 = 150, the
        // exact middle.
        final float thumbCx = thumb / 2 + (w - thumb) * (value / max2);

        body.set(0, cy - tr, w, cy + tr);
        canvas.drawRoundRect(body, TimerHelper.dpToPixelsF(getContext(), 2), TimerHelper.dpToPixelsF(getContext(), 2), trackPaint);
        canvas.save();
        // Clipping at the knob centre makes the accent fill cover only the part of the track left
        // of the knob; restore removes the clip before the knob is drawn.
        canvas.clipRect(0, 0, thumbCx, getHeight());
        canvas.drawRoundRect(body, TimerHelper.dpToPixelsF(getContext(), 2), TimerHelper.dpToPixelsF(getContext(), 2), fillPaint);
        canvas.restore();
        canvas.drawCircle(thumbCx, cy, thumb / 2, knobPaint);
        // The ring is skipped when its colour's alpha byte is zero. Its radius grows by half the
        // stroke width so the line sits just outside the knob edge.
        if ((ringPaint.getColor()) >>> 24 != 0) {
            canvas.drawCircle(thumbCx, cy, thumb / 2 + ringPaint.getStrokeWidth() / 2, ringPaint);
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent e) {
        if (!isEnabled()) return false;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a parent, such as a scrolling container, from taking over the gesture once
                // the slider has been touched.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                setPressed(true);
                setFrom(e.getX());
                break;
            case MotionEvent.ACTION_MOVE:
                setFrom(e.getX());
                break;
            case MotionEvent.ACTION_UP:
                setPressed(false);
                // The value is already set on down and move; up only clears the pressed state and
                // reports a click.
                performClick();
                break;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                break;
        }
        // Returning true for every event, including unhandled ones, keeps the rest of the gesture
        // coming to this view.
        return true;
    }

    /** Track inset: the knob travels 0..w-thumb centered on the position, so the center-x ↔
     *  value map excludes the inset — clicking the middle lands at the middle. */
    private void setFrom(final float x) {
        final float w = getWidth(), thumb = getThumb();
        // A floor of 1 prevents a divide by zero when the view is no wider than the knob.
        final float drop = w - thumb < 1 ? 1 : w - thumb;
        // Example: width 300, knob 50, x 150 gives (150 - 25) / 250 = 0.5, which is 50 when max is
        // 100. A touch at x 10 gives a negative ratio that clamps to 0.
        setValue(Math.round(RangesKt.coerceIn((x - thumb / 2) / drop, 0f, 1f) * max));
    }
}
