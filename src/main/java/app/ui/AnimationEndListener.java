/*
 * Handles the end of an animation in one of two ways set by the constructor: running an Action
 * once the animation finishes without being cancelled, or settling an Indicator's phase from the
 * animator's final value. Cancellation is recorded in the cancelled flag so the end callback that
 * follows it can be told apart.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.indicator.Indicator;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class AnimationEndListener extends AnimatorListenerAdapter {
    public final int kind;
    public boolean cancelled;
    public final Object target;

    public AnimationEndListener(Function0 action) {
        this.kind = 0;
        this.target = action;
    }

    public AnimationEndListener(Indicator indicator) {
        this.kind = 1;
        this.target = indicator;
        this.cancelled = false;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(animator, "animation");
                this.cancelled = true;
                return;
            default:
                this.cancelled = true;
                return;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(animator, "animation");
                if (!this.cancelled) {
                    ((Function0) this.target).invoke();
                    return;
                }
                return;
            default:
                Indicator indicator = (Indicator) this.target;
                // For the indicator, the flag is consumed by this end callback, so the next run of
                // the same animator is treated normally; the Action form never resets it.
                if (this.cancelled) {
                    this.cancelled = false;
                    return;
                }
                // A final value of exactly 0 returns the indicator to phase 0 through setPhase;
                // any other value sets phase 2 and only redraws.
                if (((Float) indicator.valueAnimator.getAnimatedValue()).floatValue() == 0.0f) {
                    indicator.phase = 0;
                    indicator.setPhase(0);
                    return;
                } else {
                    indicator.phase = 2;
                    indicator.view.invalidate();
                    return;
                }
        }
    }
}
