/*
 * Reacts to layout changes for several screen elements through one listener class, with kind
 * choosing the target type and the reaction. Most branches act only when a dimension actually
 * changed, so repeated layouts of the same size do nothing. Work that touches views is posted
 * instead of done inline, so it runs after the current layout pass.
 */
package app.ui;

import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import app.library.TaskRunnable;
import fun.garvevia.app.MainActivity;
import fun.garvevia.app.PlayerActivity;

import java.util.WeakHashMap;
import kotlin.collections.CollectionsKt;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final int kind;

    public final Object target;

    public LayoutChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Object targetObj = this.target;
        switch (kind) {
            case 0:
                LookupPanel panel = (LookupPanel) targetObj;
                // Only width changes matter here; the header task is posted, not run, so it sees
                // the finished layout.
                if (right - left != oldRight - oldLeft) {
                    View headerView = panel.header;

                    headerView.post(new RelayoutTask(panel, 1));
                    return;
                }
                return;
            case 1:
                MainActivity mainActivity = (MainActivity) targetObj;
                if (bottom - top != oldBottom - oldTop) {
                    FrameLayout frameLayout = mainActivity.rootLayout;

                    WeakHashMap weakHashMap = b0.m0_2.a;
                    // Height changes of the main activity pass its root layout to b0.c0_2.c.
                    b0.c0_2.c(frameLayout);
                    return;
                }
                boolean started = MainActivity.sessionStarted;
                return;
            case 2:
                ((IconButton) targetObj).setSystemGestureExclusionRects(CollectionsKt.listOf(new Rect(0, 0, right - left, bottom - top)));
                return;
            case 3:
                PlayerActivity playerActivity = (PlayerActivity) targetObj;
                // Animates only while the rail is showing and the height changed.
                if (playerActivity.railVisible && bottom - top != oldBottom - oldTop) {
                    playerActivity.animateOverlay();
                    return;
                }
                return;
            default:
                MiniTimerView miniTimerView = (MiniTimerView) targetObj;
                if (bottom - top != oldBottom - oldTop) {
                    miniTimerView.post(new TaskRunnable(miniTimerView, 23, view));
                    return;
                }
                return;
        }
    }
}
