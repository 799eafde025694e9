/*
 * Animation update listener; kind 5 moves a ToggleSwitch's knob and track colour along with the
 * animated progress.
 */
package b0;

import android.animation.ValueAnimator;

import app.ui.ToggleSwitch;

public final class p0_2 implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object owner;

    public p0_2(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (kind == 5) {
            ToggleSwitch toggle = (ToggleSwitch) owner;
            toggle.progress = (Float) animation.getAnimatedValue();
            toggle.invalidate();
        }
    }
}
