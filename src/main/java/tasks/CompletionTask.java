/*
 * Counts a waiter's latch down when its work completes; lock guards the hand-over and script holds
 * the latch.
 */
package tasks;

public final class CompletionTask {
    public final Object lock = new Object();
    public final Object script;

    public CompletionTask(Object script) {
        this.script = script;
    }
}
