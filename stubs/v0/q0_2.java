/*
 * Stand-in for media3's MediaSourceList.ForwardingEventListener: b is the source list, whose h
 * (the analytics collector) hears the load events.
 */
package v0;

public final class q0_2 {
    public final Sources b;

    public q0_2(w0.e_2 eventListener) {
        this.b = new Sources(eventListener);
    }

    /** The source list; h hears its load events. */
    public static final class Sources {
        public final w0.e_2 h;

        Sources(w0.e_2 eventListener) {
            this.h = eventListener;
        }
    }
}
