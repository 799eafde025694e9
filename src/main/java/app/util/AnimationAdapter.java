/*
 * An animator listener that hands its subclass only the moments it cares about, without the
 * animator: onAnimationEnd() when an animation ends (cancelled or not) and, if overridden,
 * onAnimationStart() and onAnimationCancelled(). cancelled tells the end hook whether the
 * animation was cut short; it resets at every start.
 */
package app.util;

import android.animation.Animator;

public abstract class AnimationAdapter implements Animator.AnimatorListener {
    public boolean cancelled;

    public abstract void onAnimationEnd();

    public void onAnimationStart() {
    }

    public void onAnimationCancelled() {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.cancelled = false;
        onAnimationStart();
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        onAnimationEnd();
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        this.cancelled = true;
        onAnimationCancelled();
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}
