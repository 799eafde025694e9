/*
 * Listener told when a task has failed, with the failure.
 */
package app.async;

public interface ErrorCallback {
    void onFailure(Exception e);
}
