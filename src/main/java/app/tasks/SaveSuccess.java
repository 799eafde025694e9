/*
 * Holds the per-thread queue that SerialTask uses to run nested runnables one after another
 * instead of inside each other.
 */
package app.tasks;

import java.util.Deque;

public final class SaveSuccess {
    public static final ThreadLocal<Deque<Runnable>> localQueue = new ThreadLocal<>();

    private SaveSuccess() {
    }
}
