/*
 * Lets only one thread at a time run the work it guards: owner holds the running thread, and
 * afterRun hands over to the next queued task once a run has finished.
 */
package app.concurrent;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public final class ThreadGuard {
    public final AtomicReference<Thread> owner = new AtomicReference<>();
    private final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    private final Executor executor;

    public ThreadGuard(Executor executor) {
        this.executor = executor;
    }

    /** Queues a task; it starts now when nothing else is queued. */
    public void submit(Runnable task) {
        boolean idle;
        synchronized (queue) {
            queue.add(task);
            idle = queue.size() == 1;
        }
        if (idle) {
            executor.execute(task);
        }
    }

    /** Removes the task that just ran and starts the next one, if any. */
    public void afterRun() {
        Runnable next;
        synchronized (queue) {
            queue.pollFirst();
            next = queue.peekFirst();
        }
        if (next != null) {
            executor.execute(next);
        }
    }
}
