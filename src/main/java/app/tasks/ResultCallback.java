/*
 * Listener for the value a pending call produces once it completes.
 */
package app.tasks;

public interface ResultCallback {
    void onResult(Object result);
}
