/*
 * Layout-change listener with two modes chosen by kind. Mode 0 watches a LinearLayout and reacts
 * to width changes for a LookupPanel. Any other kind watches a FrameLayout and reacts to height
 * changes for a PlayerActivity. container and target must match the chosen kind, or the casts
 * throw ClassCastException.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import fun.garvevia.app.PlayerActivity;

public final class LayoutChangeListener2 implements View.OnLayoutChangeListener {
    public final int kind;
    public final ViewGroup container;
    public final Object target;

    public LayoutChangeListener2(ViewGroup viewGroup, Object obj, int kind) {
        this.kind = kind;
        this.container = viewGroup;
        this.target = obj;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (this.kind) {
            case 0: {
                LinearLayout linearLayout = (LinearLayout) this.container;
                LookupPanel lookupPanel = (LookupPanel) this.target;
                // Only width matters here. For example, 300 to 480 pixels wide posts the task,
                // while a height-only change does not. Posting runs the update after the current
                // layout pass instead of inside it.
                if (right - left != oldRight - oldLeft) {
                    linearLayout.post(new RelayoutTask(lookupPanel, 2));
                }
                return;
            }
            default: {
                FrameLayout frameLayout = (FrameLayout) this.container;
                PlayerActivity playerActivity = (PlayerActivity) this.target;
                String[] stringArray = PlayerActivity.VIDEO_MIME_TYPES;
                // Compares only heights, so a width-only change does not post the task. The update
                // is posted so it runs after this layout pass ends.
                if (bottom - top != oldBottom - oldTop) {
                    frameLayout.post(new PlayerTask(playerActivity, 5));
                }
                return;
            }
        }
    }
}
