/*
 * A 4dp-high, full-width bar that draws either a fixed fill or an endless sliding segment. A
 * non-null fraction in 0..1 fills that share of the width from the left. A null fraction switches
 * to indeterminate mode, where a repeating animator runs and onDraw places the segment from
 * progress. The animator runs only while the view is attached: set and onAttachedToWindow start
 * it, and detaching or setting a fraction cancels it.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import app.core.BaseActivity;
import app.flow.AnimatorUpdateHandler;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public final class LoadingBar extends View {

    public final Paint trackPaint;
    public final Paint fillPaint;
    public final RectF rect;

    /**
     * Null means indeterminate. It starts at 0, so a new bar is determinate and empty until set is
     * called.
     */
    public Float fraction;
    /**
     * Position of the sliding segment in 0..1, read by the indeterminate branch of onDraw.
     */
    public float progress;
    public ValueAnimator animator;

    public LoadingBar(BaseActivity activity, Checker roles) {
        super(activity);
        this.trackPaint = new Paint(1);
        this.fillPaint = new Paint(1);
        this.rect = new RectF();
        this.fraction = Float.valueOf(0.0f);
        Intrinsics.checkNotNullParameter(roles, "roles");
        // MATCH_PARENT width and a fixed 4dp height inside a LinearLayout parent.
        setLayoutParams(new LinearLayout.LayoutParams(-1, TimerHelper.dpToPixels(activity, 4.0f)));
        // Hidden from accessibility services (IMPORTANT_FOR_ACCESSIBILITY_NO).
        setImportantForAccessibility(2);
        applyRoles(roles);
    }

    public final void applyRoles(Checker roles) {
        Intrinsics.checkNotNullParameter(roles, "roles");
        this.trackPaint.setColor(roles.lookupIndex("surface.control"));
        this.fillPaint.setColor(roles.lookupIndex("accent"));
        invalidate();
    }

    public final void startAnimation() {
        // Does nothing if an animation is already running or the view is detached. In the detached
        // case, onAttachedToWindow starts it later if the fraction is still null.
        if (this.animator == null || !this.animator.isRunning()) {
            if (isAttachedToWindow()) {
                ValueAnimator anim = ValueAnimator.ofFloat(0.0f, 1.0f);
                anim.setDuration(1200L);
                // One 0-to-1 pass takes 1.2s at constant speed and repeats until cancelled.
                anim.setRepeatCount(-1);
                anim.setInterpolator(new LinearInterpolator());
                anim.addUpdateListener(new AnimatorUpdateHandler(2, this));
                anim.start();
                this.animator = anim;
            }
        }
    }

    public final Float getFraction() {
        return this.fraction;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.fraction == null) {
            startAnimation();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        if (this.animator != null) {
            this.animator.cancel();
        }
        this.animator = null;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        float width = getWidth();
        float height = getHeight();
        // Using half the height as the corner radius gives fully rounded ends.
        float radius = height / 2;
        this.rect.set(0.0f, 0.0f, width, height);
        canvas.drawRoundRect(this.rect, radius, radius, this.trackPaint);
        Float f = this.fraction;
        Paint paint = this.fillPaint;
        if (f == null) {
            float barWidth = width / 3;
            // The segment is a third of the width and sweeps from fully off the left edge to fully
            // off the right. With width 300, progress 0 gives left -100, 0.5 gives 100, and 1
            // gives 300.
            float left = (((width + barWidth) * this.progress) + (-barWidth));
            canvas.save();
            // Clipping keeps the partly outside segment within the bar.
            canvas.clipRect(0.0f, 0.0f, width, height);
            this.rect.set(left, 0.0f, left + barWidth, height);
            canvas.drawRoundRect(this.rect, radius, radius, paint);
            canvas.restore();
            return;
        }
        // A zero fraction draws only the track.
        if (f.floatValue() > 0.0f) {
            this.rect.set(0.0f, 0.0f, f.floatValue() * width, height);
            canvas.drawRoundRect(this.rect, radius, radius, paint);
        }
    }

    public final void set(Float value) {
        if (value != null) {
            // Out-of-range values are clamped, so 1.4 fills the bar and -0.2 shows an empty track.
            value = RangesKt.coerceIn(value.floatValue(), 0.0f, 1.0f);
        }
        this.fraction = value;
        if (value == null) {
            startAnimation();
        } else {
            if (this.animator != null) {
                this.animator.cancel();
            }
            this.animator = null;
        }
        invalidate();
    }

}
