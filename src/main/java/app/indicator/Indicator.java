/*
 * A fading indicator drawn over a view (a scroll thumb, a position mark). phase is 0 hidden,
 * 1 fading in, 2 shown and 3 fading out; valueAnimator runs the opacity between 0 and 1 and the
 * AnimationEndListener settles the phase when a fade ends. A shown indicator hides itself again
 * after hideDelayMs without a new show().
 */
package app.indicator;

import android.animation.ValueAnimator;
import android.view.View;

import app.ui.AnimationEndListener;

public final class Indicator {
    public static final int HIDDEN = 0;
    public static final int FADING_IN = 1;
    public static final int SHOWN = 2;
    public static final int FADING_OUT = 3;

    public final View view;
    public final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
    public int phase = HIDDEN;
    public final long hideDelayMs;
    private final Runnable hideRunnable = () -> hide(500);

    public Indicator(View view, long hideDelayMs) {
        this.view = view;
        this.hideDelayMs = hideDelayMs;
        this.valueAnimator.addListener(new AnimationEndListener(this));
        this.valueAnimator.addUpdateListener(animation -> view.invalidate());
    }

    public Indicator(View view) {
        this(view, 1500);
    }

    /** Sets the phase; hidden drops any pending hide, shown schedules the next one. */
    public final void setPhase(int phase) {
        if (phase == SHOWN && this.phase != SHOWN) {
            this.phase = SHOWN;
            this.view.invalidate();
        } else if (phase == HIDDEN) {
            this.phase = HIDDEN;
            this.view.invalidate();
        } else {
            this.phase = phase;
        }
        this.view.removeCallbacks(this.hideRunnable);
        if (phase == SHOWN) {
            this.view.postDelayed(this.hideRunnable, this.hideDelayMs);
        }
    }

    /** Fades the indicator in from wherever it stands; a fade-out under way is reversed. */
    public final void show() {
        if (this.phase == FADING_OUT) {
            this.valueAnimator.cancel();
        } else if (this.phase != HIDDEN) {
            if (this.phase == SHOWN) {
                setPhase(SHOWN);
            }
            return;
        }
        this.phase = FADING_IN;
        this.valueAnimator.setFloatValues(opacity(), 1.0f);
        this.valueAnimator.setDuration(500);
        this.valueAnimator.setStartDelay(0);
        this.valueAnimator.start();
    }

    /** Fades the indicator out over durationMs; the end listener then returns it to phase 0. */
    public final void hide(int durationMs) {
        if (this.phase == FADING_IN) {
            this.valueAnimator.cancel();
        } else if (this.phase != SHOWN) {
            return;
        }
        this.phase = FADING_OUT;
        this.valueAnimator.setFloatValues(opacity(), 0.0f);
        this.valueAnimator.setDuration(durationMs);
        this.valueAnimator.start();
    }

    /** The indicator's current opacity, 0 to 1; 0 while hidden. */
    public final float opacity() {
        if (this.phase == HIDDEN) {
            return 0.0f;
        }
        Object value = this.valueAnimator.getAnimatedValue();
        return value instanceof Float ? (Float) value : 1.0f;
    }

    /** Whether anything of the indicator is on screen. */
    public final boolean isVisible() {
        return this.phase != HIDDEN;
    }
}
