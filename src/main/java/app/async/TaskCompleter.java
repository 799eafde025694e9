/*
 * The producer side of a TaskResult: the code that runs the work keeps the completer and settles
 * the task through it, while consumers only see the task.
 */
package app.async;

public final class TaskCompleter {
    public final TaskResult task = new TaskResult();

    /** Completes the task with no value. */
    public void complete() {
        task.setResult(null);
    }
}
