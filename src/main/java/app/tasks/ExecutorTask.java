/*
 * Holds an executor together with the command meant to run on it; it does not run anything itself.
 */
package app.tasks;

import java.util.concurrent.Executor;

public final class ExecutorTask {

    public final Executor executor;

    public final Runnable command;

    public ExecutorTask(Executor executor, Runnable command) {
        this.executor = executor;
        this.command = command;
    }
}
