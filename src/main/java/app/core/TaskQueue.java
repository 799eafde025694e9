/*
 * Runs submitted runnables one at a time, in order, on an underlying executor. Each runnable is
 * wrapped so that scheduleNext runs when it ends, even when it throws, which hands the next one
 * waiting to the executor. Several threads may submit at once.
 */
package app.core;

import app.library.TaskRunnable;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class TaskQueue implements Executor {
    /** TaskRunnable's kind for "run this, then schedule the next". */
    public static final int RUN_THEN_NEXT = 2;

    public final Executor executor;
    private final ArrayDeque<Runnable> waiting = new ArrayDeque<>();
    private Runnable active;

    public TaskQueue(Executor executor) {
        this.executor = executor;
    }

    @Override
    public synchronized void execute(Runnable runnable) {
        this.waiting.offer(new TaskRunnable(this, RUN_THEN_NEXT, runnable));
        if (this.active == null) {
            scheduleNext();
        }
    }

    /** Hands the next waiting runnable to the executor, if any. */
    public synchronized void scheduleNext() {
        this.active = this.waiting.poll();
        if (this.active != null) {
            this.executor.execute(this.active);
        }
    }

    /** How many runnables wait behind the running one. */
    public synchronized int pending() {
        return this.waiting.size();
    }
}
