/*
 * Holds the main screen's step that waits for a result coming back from elsewhere; a function
 * reference on this holder runs it when the result arrives.
 */
package app.ui;

public final class TaskHost {
    public static final TaskHost INSTANCE = new TaskHost();

    /** The waiting step, or null. */
    public static ActivityTask cachedState;

    private TaskHost() {
    }
}
