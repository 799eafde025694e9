/*
 * Finishes the fade of an action-mode bar. Kind 2 ends a fade-out: the bar is hidden, a popup that
 * carried it is dismissed, the animation is forgotten and insets are requested again.
 */
package compat;

import android.animation.Animator;
import android.view.View;

import app.bridge.AppController;

public final class AnimListener implements Animator.AnimatorListener {
    public final int kind;
    public final Object owner;

    public AnimListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ActivityDelegate delegate = (ActivityDelegate) ((AppController) owner).secondary;
        View bar = delegate.actionModeView;
        if (bar != null) {
            bar.setVisibility(View.GONE);
            if (bar.getParent() instanceof View) {
                ((View) bar.getParent()).requestApplyInsets();
            }
        }
        if (delegate.actionModePopup != null) {
            delegate.actionModePopup.dismiss();
        }
        if (delegate.fadeAnim != null) {
            delegate.fadeAnim.setListener(null);
        }
        delegate.fadeAnim = null;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
