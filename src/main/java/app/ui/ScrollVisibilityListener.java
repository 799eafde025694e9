/*
 * Reacts to scrolling in two modes. Mode 0 clears a browser tab's saved scroll and hides or shows
 * the browser's bottom bar. Any other mode shows a lookup panel's spacer only while its scroll
 * view is away from the top.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.View;

import fun.garvevia.app.BrowserActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ScrollVisibilityListener implements View.OnScrollChangeListener {
    public final int mode;
    public final KeyEvent.Callback target;
    public final Object state;

    public ScrollVisibilityListener(KeyEvent.Callback target, Object state, int mode) {
        this.mode = mode;
        this.target = target;
        this.state = state;
    }

    @Override
    public final void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        switch (this.mode) {
            case 0: {
                BrowserActivity browserActivity = (BrowserActivity) this.target;
                PageRecord tabState = (PageRecord) this.state;
                // Only a real move on the tab currently shown drops savedScroll; scrolls in
                // background tabs leave it alone.
                if ((scrollY != oldScrollY || scrollX != oldScrollX) && browserActivity.getCurrentTab() == tabState) {
                    browserActivity.savedScroll = null;
                }
                // Hide the bottom bar when scrolling down, show it again when scrolling up.
                boolean scrolledDown = scrollY > oldScrollY + TimerHelper.dpToPixels(browserActivity, 4.0f);
                // Moves within 4dp either way change nothing; e.g. at density 2 the threshold is
                // 8px, so going from 100 to 105 is neither up nor down.
                boolean scrolledUp = scrollY < oldScrollY - TimerHelper.dpToPixels(browserActivity, 4.0f);
                if (scrolledDown) {
                    View bottomBar = browserActivity.bottomBar;
                    if (bottomBar == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("\u043d\u0438\u0437");
                        throw null;
                    }
                    // The bar hides only when visible and more than 80dp down, so it stays near
                    // the top. A down scroll that does not hide falls through to the up check,
                    // which is then false.
                    if (bottomBar.getVisibility() == 0 && scrollY > TimerHelper.dpToPixels(browserActivity, 80.0f)) {
                        bottomBar.setVisibility(8);
                        return;
                    }
                }
                if (scrolledUp) {
                    View bottomBar = browserActivity.bottomBar;
                    if (bottomBar == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("\u043d\u0438\u0437");
                        throw null;
                    }
                    if (bottomBar.getVisibility() != 0) {
                        bottomBar.setVisibility(0);
                    }
                }
                return;
            }
            default: {
                HeaderScrollView scrollView = (HeaderScrollView) this.target;
                LookupPanel panel = (LookupPanel) this.state;
                // canScrollVertically(-1) is true when content lies above, so the spacer is
                // VISIBLE away from the top and GONE at it.
                int visibility = scrollView.canScrollVertically(-1) ? 0 : 8;
                View spacer = panel.spacerView;
                // Visibility is set only on a change, and a null spacer is skipped.
                if (spacer == null || spacer.getVisibility() != visibility) {
                    View view = panel.spacerView;
                    if (view != null) {
                        view.setVisibility(visibility);
                    }
                }
                return;
            }
        }
    }
}
