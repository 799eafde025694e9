/*
 * Wraps one of three `LensOverlay` actions, chosen by `kind`, as a postable task: lookup at the
 * cursor, restoring the menu position, or hiding the status view.
 */
package app.ui;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ViewRunnable implements Runnable {
    public final int kind;
    public final LensOverlay target;

    public ViewRunnable(LensOverlay lensOverlay, int n) {
        this.kind = n;
        this.target = lensOverlay;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.target.lookupAtCursor();
                return;
            case 1:
                this.target.restoreMenuPosition();
                return;
            default: {
                View statusView = this.target.statusView;
                // Throws if the status view was never assigned.
                if (statusView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("\u0441\u0442\u0430\u0442\u0443\u0441");
                    throw null;
                }
                // 8 is `View.GONE`, so the status view also stops taking layout space.
                statusView.setVisibility(8);
                return;
            }
        }
    }
}
