/*
 * Runs one of several deferred UI jobs on a BrowserActivity, chosen by the action number given at
 * construction, so a single Runnable class can be posted for different jobs. The cases that read a
 * view field throw Kotlin's uninitialized-property exception when that field is null, rather than
 * skipping. The default case is the exception and simply tolerates a null exit button. Action 1
 * chains to action 4 on the next animation frame.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import fun.garvevia.app.BrowserActivity;
import kotlin.jvm.internal.Intrinsics;

public final class BrowserTask2 implements Runnable {
    public final int action;
    public final BrowserActivity activity;

    public BrowserTask2(int action, BrowserActivity activity) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        BrowserActivity activity = this.activity;
        switch (action) {
            case 0:
                int flag = BrowserActivity.DEFAULT_FLAG;
                // Same three-step layout sequence as action 5, except that refreshControls runs
                // first in place of updateReplyPanelWidth.
                activity.refreshControls();
                activity.resizeReplyPanel();
                activity.layoutVideoButton();
                return;
            case 1:
                View view = activity.pageContainer;
                if (view != null) {
                    // Defers the redraw to the next animation frame by posting action 4 on the
                    // page container itself.
                    view.postOnAnimation(new BrowserTask2(4, activity));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("страницы");
                    throw null;
                }
            case 2:
                FrameLayout frameLayout = activity.clearButton;
                if (frameLayout != null) {
                    // Hands the clear button to AppUtilsKt.postToParent, and a null button is
                    // reported as uninitialized.
                    AppUtilsKt.postToParent(frameLayout);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("очистка");
                    throw null;
                }
            case 3:
                int flag3 = BrowserActivity.DEFAULT_FLAG;
                activity.layoutVideoButton();
                return;
            case 4:
                ViewGroup viewGroup = activity.pageContainer;
                if (viewGroup != null) {
                    // Only the first child is invalidated, and an empty container makes this a
                    // no-op.
                    View child = viewGroup.getChildAt(0);
                    if (child != null) {
                        child.invalidate();
                    }
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("страницы");
                    throw null;
                }
            case 5:
                int flag5 = BrowserActivity.DEFAULT_FLAG;
                // The width is recomputed before the panel is resized, and the video button is
                // laid out last, after both.
                activity.updateReplyPanelWidth();
                activity.resizeReplyPanel();
                activity.layoutVideoButton();
                return;
            case 6:
                View view2 = activity.blockedPanel;
                if (view2 != null) {
                    view2.setVisibility(8);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("пилюляОкон");
                    throw null;
                }
            default:
                // Every action above 6 comes here, and a null exitButton is simply skipped without
                // an error.
                View view3 = activity.exitButton;
                if (view3 != null) {
                    view3.setVisibility(8);
                    return;
                }
                return;
        }
    }
}
