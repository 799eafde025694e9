/*
 * Finishes the animations of TruncateFunction's action-mode container. Mode 0 ends a hide: it
 * resets translations, hides the container, clears the animator, delivers any deferred destroy
 * callback and requests insets again. Every other mode only clears the animator and requests a new
 * layout.
 */
package app.core;

import android.view.View;

import androidx.appcompat.widget.ActionBarOverlayLayout;

import app.bridge.AppController;
import app.util.AnimationAdapter;

import java.util.WeakHashMap;

public final class HideAnimationListener extends AnimationAdapter {
    public final int mode;
    public final TruncateFunction owner;

    public HideAnimationListener(TruncateFunction truncateFunction, int i) {
        this.mode = i;
        this.owner = truncateFunction;
    }

    @Override
    public final void onAnimationEnd() {
        int i = this.mode;
        TruncateFunction truncateFunction = this.owner;
        switch (i) {
            case 0:
                // In overlay mode both the top view and the container were moved. They are
                // returned to 0 so the next show starts from rest.
                if (truncateFunction.overlayMode) {
                    View view = truncateFunction.topView;
                    if (view != null) {
                        view.setTranslationY(0.0f);
                        truncateFunction.container.setTranslationY(0.0f);
                    }
                }
                // 8 is View.GONE.
                truncateFunction.container.setVisibility(8);
                truncateFunction.container.setTransitioning(false);
                truncateFunction.currentAnimator = null;
                AppController callback = truncateFunction.pendingController;
                // A destroy callback deferred by ActionModeWrapper.finish is delivered only now
                // that the hide has ended. Both pending fields are then cleared so it fires once.
                if (callback != null) {
                    callback.onActionModeDestroyed(truncateFunction.pendingActionMode);
                    truncateFunction.pendingActionMode = null;
                    truncateFunction.pendingController = null;
                }
                ActionBarOverlayLayout actionBarOverlayLayout = truncateFunction.overlayLayout;
                if (actionBarOverlayLayout != null) {
                    WeakHashMap weakHashMap = b0.m0_2.a;
                    b0.c0_2.c(actionBarOverlayLayout);
                    return;
                }
                return;
            default:
                // Clearing currentAnimator marks that no animation is running any more.
                truncateFunction.currentAnimator = null;
                truncateFunction.container.requestLayout();
                return;
        }
    }
}
