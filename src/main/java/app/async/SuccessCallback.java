/*
 * Listener told when a task has succeeded, with its value.
 */
package app.async;

public interface SuccessCallback {
    void onSuccess(Object result);
}
