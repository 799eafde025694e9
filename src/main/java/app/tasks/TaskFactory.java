/*
 * Makes the executor a component runs its background work on; kind 9 gives a single daemon
 * thread.
 */
package app.tasks;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class TaskFactory {
    public final int kind;

    public TaskFactory(int kind) {
        this.kind = kind;
    }

    public Executor get() {
        return Executors.newSingleThreadExecutor(r -> {
            Thread thread = new Thread(r, "nmn-component-" + kind);
            thread.setDaemon(true);
            return thread;
        });
    }
}
