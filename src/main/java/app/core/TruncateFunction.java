/*
 * Runs the action-mode bar of a screen laid out in an ActionBarOverlayLayout: startActionMode
 * makes an ActionModeWrapper for a callback, and the mode's bar (actionModeView, inside
 * container) slides in from the top and out again. In overlay mode the bar floats over the
 * content and topView moves with it; otherwise only the bar moves. deferClose makes a finishing
 * mode's destroy call wait until the hide animation is over (HideAnimationListener mode 0 then
 * delivers it through pendingController). hideOnScroll is what the overlay layout's
 * hide-on-content-scroll setting goes back to once a mode ends.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.appcompat.widget.ActionBarContextView;
import androidx.appcompat.widget.ActionBarOverlayLayout;

import app.bridge.AppController;

import java.util.ArrayList;

public final class TruncateFunction {
    public final Context context;
    public final ActionBarOverlayLayout overlayLayout;
    public final ModeContainer container;
    public final ActionBarContextView actionModeView;
    public View topView;
    public boolean overlayMode;
    public boolean hideOnScroll;
    public boolean deferClose = true;
    public boolean animationsEnabled = true;
    public ActionModeWrapper activeMode;
    public ActionModeWrapper pendingActionMode;
    public AppController pendingController;
    public Animator currentAnimator;

    public TruncateFunction(Context context, ActionBarOverlayLayout overlayLayout, View topView, boolean overlayMode) {
        this.context = context;
        this.overlayLayout = overlayLayout;
        this.topView = topView;
        this.overlayMode = overlayMode;
        this.actionModeView = new ActionBarContextView(context);
        this.container = new ModeContainer(context);
        this.container.addView(this.actionModeView, new FrameLayout.LayoutParams(-1, -2));
        // 8 is View.GONE: the bar takes no room until a mode starts.
        this.container.setVisibility(8);
        overlayLayout.addView(this.container, new FrameLayout.LayoutParams(-1, -2));
    }

    /**
     * Starts an action mode for callback, finishing the one running. The callback prepares the
     * menu once before the bar shows; the new mode is returned.
     */
    public final ActionModeWrapper startActionMode(AppController callback) {
        ActionModeWrapper running = this.activeMode;
        if (running != null) {
            running.finish();
        }
        ActionModeWrapper mode = new ActionModeWrapper(this, this.actionModeView.getContext(), callback);
        this.activeMode = mode;
        mode.invalidate();
        this.actionModeView.removeAllViews();
        this.actionModeView.e();
        setModeVisible(true);
        return mode;
    }

    /** Shows or hides the mode bar, animated unless animations are off. */
    public final void setModeVisible(boolean visible) {
        Animator running = this.currentAnimator;
        if (running != null) {
            running.cancel();
        }
        if (visible) {
            show();
        } else {
            hide();
        }
    }

    private void show() {
        this.container.setVisibility(0);
        this.container.setTransitioning(true);
        int height = barHeight();
        if (!this.animationsEnabled) {
            this.container.setTranslationY(0.0f);
            if (this.overlayMode && this.topView != null) {
                this.topView.setTranslationY(0.0f);
            }
            new HideAnimationListener(this, 1).onAnimationEnd();
            this.container.setTransitioning(false);
            return;
        }
        this.container.setTranslationY(-height);
        ArrayList<Animator> parts = new ArrayList<>();
        parts.add(ObjectAnimator.ofFloat(this.container, View.TRANSLATION_Y, 0.0f));
        if (this.overlayMode && this.topView != null) {
            this.topView.setTranslationY(-height);
            parts.add(ObjectAnimator.ofFloat(this.topView, View.TRANSLATION_Y, 0.0f));
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(parts);
        set.setInterpolator(new DecelerateInterpolator());
        set.setDuration(250);
        set.addListener(new HideAnimationListener(this, 1));
        set.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                container.setTransitioning(false);
            }
        });
        this.currentAnimator = set;
        set.start();
    }

    private void hide() {
        if (!this.animationsEnabled) {
            new HideAnimationListener(this, 0).onAnimationEnd();
            return;
        }
        this.container.setTransitioning(true);
        float target = -barHeight();
        ArrayList<Animator> parts = new ArrayList<>();
        parts.add(ObjectAnimator.ofFloat(this.container, View.TRANSLATION_Y, target));
        if (this.overlayMode && this.topView != null) {
            parts.add(ObjectAnimator.ofFloat(this.topView, View.TRANSLATION_Y, target));
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(parts);
        set.setDuration(250);
        set.addListener(new HideAnimationListener(this, 0));
        this.currentAnimator = set;
        set.start();
    }

    private int barHeight() {
        int height = this.container.getHeight();
        if (height == 0) {
            this.container.measure(View.MeasureSpec.makeMeasureSpec(this.overlayLayout.getWidth(), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height = this.container.getMeasuredHeight();
        }
        return height;
    }

    /** The frame the mode bar sits in; while transitioning it keeps focus away from its children. */
    public static final class ModeContainer extends FrameLayout {
        public boolean transitioning;

        public ModeContainer(Context context) {
            super(context);
        }

        public final void setTransitioning(boolean transitioning) {
            this.transitioning = transitioning;
            setDescendantFocusability(transitioning ? ViewGroup.FOCUS_BLOCK_DESCENDANTS : ViewGroup.FOCUS_AFTER_DESCENDANTS);
        }

        @Override
        public boolean onInterceptTouchEvent(android.view.MotionEvent event) {
            return this.transitioning || super.onInterceptTouchEvent(event);
        }
    }
}
