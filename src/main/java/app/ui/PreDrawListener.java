/*
 * One-shot pre-draw hook for a lookup card. On the first pre-draw it unregisters itself, marks the
 * card as drawn and measures where the card actually landed on screen. It then moves the dialog
 * window so the card matches the requested placement, and plays the slide-in unless the card is
 * floating or already revealed. `TaskRunnable` kind 1 reads `firstFrameDrawn` and sets `revealed`,
 * so whichever runs first decides whether the animation plays.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;

import kotlin.jvm.internal.Intrinsics;

public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final LookupPanel card;
    public final CardPlacement anchor;
    public final WindowManager.LayoutParams params;

    public PreDrawListener(LookupPanel lookupPanel, CardPlacement cardPlacement, WindowManager.LayoutParams layoutParams) {
        this.card = lookupPanel;
        this.anchor = cardPlacement;
        this.params = layoutParams;
    }

    @Override
    public final boolean onPreDraw() {
        CardPlacement cardPlacement = this.anchor;
        Float top = cardPlacement.top;
        LookupPanel lookupPanel = this.card;
        View view = lookupPanel.card;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("card");
            throw null;
        }
        // Removing a listener from a dead `ViewTreeObserver` throws `IllegalStateException`, so it
        // is removed only while the observer is alive.
        if (view.getViewTreeObserver().isAlive()) {
            View view1 = lookupPanel.card;
            if (view1 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("card");
                throw null;
            }
            view1.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        lookupPanel.firstFrameDrawn = true;
        int[] location = new int[2];
        View view2 = lookupPanel.card;
        if (view2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("card");
            throw null;
        }
        view2.getLocationOnScreen(location);
        float screenX = location[0];
        View view3 = lookupPanel.card;
        if (view3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("card");
            throw null;
        }
        // Subtracts the current translation, so the measured position is the laid-out one rather
        // than the animated offset.
        float left = screenX - view3.getTranslationX();
        float screenY = location[1];
        View view4 = lookupPanel.card;
        if (view4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("card");
            throw null;
        }
        float f4 = screenY - view4.getTranslationY();
        // Example: a requested left of 200 with a measured left of 180 gives `dx` 20.
        int dx = (int) (cardPlacement.left - left);
        float targetY;
        // With a top anchor the card's top is compared. Otherwise its bottom is compared, using 0
        // when the bottom is also null.
        if (top != null) {
            targetY = top;
        } else {
            // anchored by the bottom edge: compare against the card's bottom
            Float bottom = cardPlacement.bottom;
            targetY = bottom != null ? bottom.floatValue() : 0.0f;
            View view5 = lookupPanel.card;
            if (view5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("card");
                throw null;
            }
            f4 += (float) view5.getHeight();
        }
        int dy = (int) (targetY - f4);
        // Differences of 1 px or less are ignored, so float-to-int rounding does not trigger a
        // window update.
        if (Math.abs(dx) > 1 || Math.abs(dy) > 1) {
            WindowManager.LayoutParams layoutParams = this.params;
            layoutParams.x += dx;
            // For bottom-anchored placement `y` moves the opposite way. Example: a measured bottom
            // of 900 against a target of 880 gives `dy` -20, and `y` grows by 20.
            layoutParams.y = top != null ? layoutParams.y + dy : layoutParams.y - dy;
            // A failure to apply the attributes is swallowed. The card keeps its position and the
            // animation below still runs.
            try {
                Dialog dialog = lookupPanel.dialog;
                if (dialog == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dialog");
                    throw null;
                }
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setAttributes(layoutParams);
                }
            } catch (Throwable throwable) {
            }
        }
        // Skipped for floating panels, and when `TaskRunnable` already forced the card visible.
        if (!lookupPanel.isFloating && !lookupPanel.revealed) {
            float offset = TimerHelper.dpToPixelsF(lookupPanel.context, 8.0f);
            // The start offset of 8 dp depends on `slot`'s ordinal: 0 shifts left, 1 shifts right,
            // 3 shifts up, and any other ordinal shifts down. The animation then brings the card
            // back to zero translation and full alpha over 160 ms.
            int n = cardPlacement.slot.ordinal();
            if (n != 0) {
                if (n != 1) {
                    if (n != 3) {
                        View view6 = lookupPanel.card;
                        if (view6 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("card");
                            throw null;
                        }
                        view6.setTranslationY(offset);
                    } else {
                        View view6 = lookupPanel.card;
                        if (view6 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("card");
                            throw null;
                        }
                        view6.setTranslationY(-offset);
                    }
                } else {
                    View view6 = lookupPanel.card;
                    if (view6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("card");
                        throw null;
                    }
                    view6.setTranslationX(offset);
                }
            } else {
                View view6 = lookupPanel.card;
                if (view6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("card");
                    throw null;
                }
                view6.setTranslationX(-offset);
            }
            View view7 = lookupPanel.card;
            if (view7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("card");
                throw null;
            }
            view7.animate().alpha(1.0f).translationX(0.0f).translationY(0.0f).setDuration(160L)
                    .setInterpolator(new DecelerateInterpolator()).start();
        }
        // Returning true lets this frame draw.
        return true;
    }
}
