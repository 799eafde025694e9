/*
 * Runnable that positions the activity's step bubble for a seek of the given step, shows it fully
 * opaque and fades it out; it reads videoBox and stepBubble from the activity only when run, so
 * both must be set by then.
 */
package app.ui;

import android.view.View;

import fun.garvevia.app.PlayerActivity;
import kotlin.jvm.internal.Intrinsics;

// places the step bubble on the side of the seek direction, shows it and fades it out
public final class StepBubblePlacer implements Runnable {
    public final PlayerActivity activity;
    /**
     * Only the sign matters: zero or positive counts as forward.
     */
    public final long step;

    public StepBubblePlacer(PlayerActivity playerActivity, long j) {
        this.activity = playerActivity;
        this.step = j;
    }

    @Override
    public final void run() {
        PlayerActivity playerActivity = this.activity;
        View view = playerActivity.videoBox;
        if (view != null) {
            int width = view.getWidth();
            View view2 = playerActivity.stepBubble;
            if (view2 != null) {
                // The bubble's center goes to five sixths of the box width going forward and one
                // sixth going back; with width 600 and a bubble 80 wide that gives 460 or 60.
                view2.setTranslationX(((this.step >= 0 ? width * 5 : width) / 6.0f) - (view2.getWidth() / 2.0f));
                View view3 = playerActivity.stepBubble;
                if (view3 != null) {
                    view3.setVisibility(0);
                    View view4 = playerActivity.stepBubble;
                    if (view4 != null) {
                        view4.setAlpha(1.0f);
                        View view5 = playerActivity.stepBubble;
                        if (view5 != null) {
                            // Cancelling a running fade first lets repeated seeks restart the
                            // bubble at full opacity instead of fading early.
                            view5.animate().cancel();
                            View view6 = playerActivity.stepBubble;
                            if (view6 != null) {
                                // It stays visible for 600ms, then fades over 150ms, and the end
                                // action runs a PlayerTask on the activity.
                                view6.animate().alpha(0.0f).setStartDelay(600L).setDuration(150L).withEndAction(new PlayerTask(playerActivity, 0)).start();
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("stepBubble");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("stepBubble");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("stepBubble");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("stepBubble");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("stepBubble");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("videoBox");
            throw null;
        }
    }
}
