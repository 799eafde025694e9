/*
 * The listeners of a player. sendEvent hands an event to every listener not released, recording
 * its code on the entry (see common.ListenerEntry), on the calling thread. Listeners may be added
 * or removed while an event is being handed out; the change counts from the next event.
 */
package app.player;

import common.ListenerEntry;
import common.ListenerEvent;

import java.util.concurrent.CopyOnWriteArraySet;

public final class ListenerSet {
    public final CopyOnWriteArraySet<ListenerEntry> entries = new CopyOnWriteArraySet<>();

    public final void add(Object listener) {
        this.entries.add(new ListenerEntry(listener));
    }

    public final void remove(Object listener) {
        for (ListenerEntry entry : this.entries) {
            if (entry.listener.equals(listener)) {
                entry.release();
                this.entries.remove(entry);
            }
        }
    }

    public final void sendEvent(int code, ListenerEvent event) {
        for (ListenerEntry entry : this.entries) {
            if (!entry.released) {
                if (code != -1) {
                    entry.flags.add(code);
                }
                entry.pending = true;
                event.invoke(entry.listener);
            }
        }
    }

    public final int size() {
        return this.entries.size();
    }
}
