/*
 * Listener told when a task has finished, whatever the outcome.
 */
package app.async;

public interface ReadTask {
    void onComplete(TaskResult task);
}
