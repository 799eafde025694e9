/*
 * Dialog dismiss listener that unregisters the given container from ViewTracker and then runs the
 * stored callback, so the callback sees the container already unregistered; onDismissed must be
 * non-null.
 */
package app.ui;

import fun.garvevia.app.LensActivity;
import kotlin.jvm.functions.Function0;

public final class DismissHandler implements android.content.DialogInterface.OnDismissListener {
    public final android.widget.LinearLayout container;
    public final Function0 onDismissed;

    public DismissHandler(android.widget.LinearLayout linearLayout, Function0 action) {
        this.container = linearLayout;
        this.onDismissed = action;
    }

    @Override
    public final void onDismiss(android.content.DialogInterface dialogInterface) {
        int i = LensActivity.DEFAULT_FLAGS;
        app.ui.ViewTracker.unregister(this.container);
        this.onDismissed.invoke();
    }
}
