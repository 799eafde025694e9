/*
 * Passes the stored ReleaseInfo to the callback when run, so the call can be posted wherever a
 * Runnable is accepted.
 */
package app.ui;

import app.functions.Callback;

public final class ActionRunnable implements Runnable {
    public final Callback callback;
    public final ReleaseInfo payload;
    public final int kind;

    public ActionRunnable(Callback callback, ReleaseInfo payload, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Both branches do the same, so kind never changes the behaviour.
        switch (kind) {
            case 0: callback.invoke(payload); return;
            default: callback.invoke(payload); return;
        }
    }
}
