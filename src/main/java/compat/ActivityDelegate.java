/*
 * The action-mode state of one activity window: the running action mode and its bar view, the
 * popup that shows the bar when the window has no decor slot for it, the fade animation of the
 * bar, the decor group that receives insets, and the back callback that closes the mode.
 */
package compat;

import android.view.ActionMode;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.Window;
import android.widget.PopupWindow;

import androidx.activity.OnBackPressedCallback;

public final class ActivityDelegate {
    public final Window window;
    public final ViewGroup subDecor;
    public ActionMode actionMode;
    public View actionModeView;
    public PopupWindow actionModePopup;
    public Runnable showActionModePopup;
    public ViewPropertyAnimator fadeAnim;
    /** Enabled while an action mode is open, so back closes the mode first. */
    public OnBackPressedCallback backCallback;

    public ActivityDelegate(Window window, ViewGroup subDecor) {
        this.window = window;
        this.subDecor = subDecor;
    }

    public void updateBackCallback() {
        if (backCallback != null) {
            backCallback.setEnabled(actionMode != null);
        }
    }
}
