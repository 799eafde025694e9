/*
 * Reference-counted start state of a shared engine: pendingCount counts the users that still need
 * it, and initialized records whether the engine has been started, so the first user starts it
 * and the last release stops it.
 */
package app.tasks;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class InitGuard {
    public final AtomicInteger pendingCount = new AtomicInteger(0);
    public final AtomicBoolean initialized = new AtomicBoolean(false);

    /** Registers one more user; the matching release is DispatchTask kind 2. */
    public final void acquire() {
        pendingCount.incrementAndGet();
    }
}
