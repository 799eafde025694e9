/*
 * Stand-in for androidx.appcompat's ActionBarOverlayLayout: the frame that holds the content and
 * the action-mode bar.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class ActionBarOverlayLayout extends FrameLayout {
    /** Whether scrolling the content is to hide the action bar. */
    public boolean hideOnContentScroll;

    public ActionBarOverlayLayout(Context context) {
        super(context);
    }

    public void setHideOnContentScrollEnabled(boolean enabled) {
        this.hideOnContentScroll = enabled;
    }
}
