/*
 * Platform back callback (Android 13 and later) that hands the back gesture to its owner; kind 3
 * runs the back handler of a BackAwareLayout.
 */
package androidx.activity;

import android.window.OnBackInvokedCallback;

import app.ui.BackAwareLayout;

public final class q_2 implements OnBackInvokedCallback {
    public final int kind;
    public final Object owner;

    public q_2(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onBackInvoked() {
        if (kind == 3) {
            ((BackAwareLayout) owner).backHandler.invoke();
        }
    }
}
