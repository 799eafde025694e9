/*
 * One listener in a listener set. flags gathers the event codes it was sent since the last time
 * the set flushed, pending says an iteration-finished notice is due, and released marks an entry
 * removed while a dispatch was running, which later dispatches skip.
 */
package common;

import java.util.LinkedHashSet;
import java.util.Set;

public final class ListenerEntry {
    public final Object listener;
    public final Set<Integer> flags = new LinkedHashSet<>();
    public boolean pending;
    public boolean released;

    public ListenerEntry(Object listener) {
        this.listener = listener;
    }

    /** Marks the entry released; it gets nothing more. */
    public final void release() {
        this.released = true;
    }

    /** Takes the gathered codes and clears them and the pending mark. */
    public final Set<Integer> drainFlags() {
        Set<Integer> drained = new LinkedHashSet<>(this.flags);
        this.flags.clear();
        this.pending = false;
        return drained;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || (other instanceof ListenerEntry && this.listener.equals(((ListenerEntry) other).listener));
    }

    @Override
    public int hashCode() {
        return this.listener.hashCode();
    }
}
