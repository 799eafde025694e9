/*
 * Pairs a task listener with the lock under which it is called, so a listener never runs
 * concurrently with code that detaches it.
 */
package app.async;

public final class TaskGate {
    public final Object lock = new Object();
    public Object listener;

    public TaskGate(Object listener) {
        this.listener = listener;
    }
}
