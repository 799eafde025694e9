/*
 * When an animation ends, sets the host dialog window's dim amount to the stored value; if
 * getWindow returns null, the end event changes nothing.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.Window;

import kotlin.jvm.internal.Intrinsics;

public final class DimAnimatorListener extends AnimatorListenerAdapter {
    public final float dimAmount;
    public final BottomSheet host;

    public DimAnimatorListener(BottomSheet host, float dimAmount) {
        super();
        this.host = host;
        this.dimAmount = dimAmount;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        // The window is looked up when the animation ends, not when the listener is created.
        Window window = this.host.dialog.getWindow();
        if (window != null) {
            window.setDimAmount(this.dimAmount);
        }
    }
}
