/*
 * What a list remembers while a finger is on it: dragging is true from the down event until the
 * up or cancel, and pending holds the last value that arrived meanwhile (an index to move to),
 * to be carried out once the finger lifts. touches counts the gestures seen.
 */
package app.state;

public final class TouchState {
    public boolean dragging;
    public Object pending;
    public int touches;

    public TouchState(int touches) {
        this.touches = touches;
    }

    /** A finger went down. */
    public final void down() {
        this.dragging = true;
        this.touches++;
    }

    /** The finger lifted; returns what was pending and clears it. */
    public final Object up() {
        this.dragging = false;
        Object value = this.pending;
        this.pending = null;
        return value;
    }
}
