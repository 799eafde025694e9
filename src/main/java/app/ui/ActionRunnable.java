/*
 * Passes the stored ReleaseInfo to the callback when run, so the call can be posted wherever a
 * Runnable is accepted.
 */
package app.ui;

import kotlin.jvm.functions.Function1;

public final class ActionRunnable implements Runnable {
    public final Function1 callback;
    public final ReleaseInfo payload;
    public final int kind;

    public ActionRunnable(Function1 callback, ReleaseInfo payload, int kind) {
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
