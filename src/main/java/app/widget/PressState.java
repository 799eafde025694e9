/*
 * The press state that a text view's touch listener, long-press handler and detach listener
 * share. pressed is true while a finger is down; delayed says a long press should wait for the
 * release instead of acting at once; pending is set when it does wait, and the release (or the
 * view leaving the window) then runs action once. attached is false once the view has left its
 * window. updateTask is the periodic refresh that a long press stops.
 */
package app.widget;

public final class PressState {
    public boolean pressed;
    public boolean attached = true;
    public boolean pending;
    public boolean delayed;
    public Object action;
    public Object updateTask;

    public PressState() {
    }

    public PressState(Object action, Object updateTask, boolean delayed) {
        this.action = action;
        this.updateTask = updateTask;
        this.delayed = delayed;
    }

    /** Clears the press and the pending release, as when the view goes away. */
    public final void reset() {
        this.pressed = false;
        this.pending = false;
    }
}
