/*
 * Completes its task source when the result it waits for arrives; the result itself carries no
 * value.
 */
package app.tasks;

import app.async.TaskCompleter;

public final class TaskCompletion implements ResultCallback {
    public final TaskCompleter source;

    public TaskCompletion(TaskCompleter source) {
        this.source = source;
    }

    @Override
    public void onResult(Object result) {
        source.complete();
    }
}
