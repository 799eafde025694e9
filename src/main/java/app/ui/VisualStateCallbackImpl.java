/*
 * Told by the shell WebView once the page has drawn: the cover that hides the blank WebView
 * during start-up fades out.
 */
package app.ui;

import android.view.View;
import android.webkit.WebView;

public final class VisualStateCallbackImpl extends WebView.VisualStateCallback {
    public final ShellView shell;

    public VisualStateCallbackImpl(ShellView shell) {
        this.shell = shell;
    }

    @Override
    public final void onComplete(long requestId) {
        View cover = this.shell.coverView;
        if (cover.getVisibility() != View.VISIBLE) {
            return;
        }
        cover.animate().alpha(0.0f).setDuration(150L).withEndAction(() -> {
            cover.setVisibility(View.GONE);
            cover.setAlpha(1.0f);
        }).start();
    }
}
