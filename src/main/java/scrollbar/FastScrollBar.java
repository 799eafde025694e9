/*
 * The draggable scroll bar of a long list. It fades in while the list scrolls and fades out after
 * a pause; animationState is 0 hidden, 1 fading in, 2 shown, 3 fading out.
 */
package scrollbar;

import android.animation.ValueAnimator;
import android.view.View;

public final class FastScrollBar {
    public static final int HIDDEN = 0;
    public static final int FADING_IN = 1;
    public static final int SHOWN = 2;
    public static final int FADING_OUT = 3;

    public final View list;
    public final ValueAnimator fadeAnimator = ValueAnimator.ofFloat(0f, 1f);
    public int animationState = HIDDEN;

    public FastScrollBar(View list) {
        this.list = list;
        fadeAnimator.addUpdateListener(animation -> list.invalidate());
    }

    public void show() {
        if (animationState == FADING_OUT) {
            fadeAnimator.cancel();
        }
        if (animationState == HIDDEN || animationState == FADING_OUT) {
            animationState = FADING_IN;
            fadeAnimator.setFloatValues((Float) fadeAnimator.getAnimatedValue(), 1f);
            fadeAnimator.setDuration(500);
            fadeAnimator.start();
        }
    }

    /** The bar's current opacity, 0 to 1. */
    public float alpha() {
        return (Float) fadeAnimator.getAnimatedValue();
    }
}
