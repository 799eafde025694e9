/*
 * Executor that posts each runnable to the handler held by MainHandlerHolder, so commands run
 * later on that handler's thread rather than inline.
 */
package app.tasks;

import java.util.concurrent.Executor;

public enum MainThreadExecutor implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable runnable) {
        MainHandlerHolder.getInstance().handler.post(runnable);
    }
}
