/*
 * Whether a pending action already happened. Whoever carries the action out first marks it done
 * (markDone answers true only for that first caller), so a follow-up that checks isDone() skips
 * work another path already did. Safe across threads.
 */
package app.state;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ActionState {
    private final AtomicBoolean done = new AtomicBoolean();

    public ActionState() {
    }

    public ActionState(boolean done) {
        this.done.set(done);
    }

    public final boolean isDone() {
        return this.done.get();
    }

    /** Marks the action done; true when this call was the one that did so. */
    public final boolean markDone() {
        return this.done.compareAndSet(false, true);
    }

    /** Makes the action pending again. */
    public final void reset() {
        this.done.set(false);
    }
}
