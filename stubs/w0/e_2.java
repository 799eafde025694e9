/*
 * Stand-in for media3's DefaultAnalyticsCollector: keeps the analytics listeners f (w0.b_2). E
 * gives the time of an event now, J sends an event of a type to every listener, A passes a load's
 * media data to every listener, and f.d() releases the listeners.
 */
package w0;

import java.util.concurrent.CopyOnWriteArrayList;

public final class e_2 {
    public final Listeners f = new Listeners();

    public a_2 E() {
        return new a_2();
    }

    public void J(a_2 eventTime, int eventType, r0.i_2 event) {
        for (Object listener : f.listeners) {
            event.a(listener);
        }
    }

    public void A(int windowIndex, c1.c0_2 mediaPeriodId, c1.t_2 loadEventInfo, c1.y_2 mediaLoadData, int mediaStartIndex) {
        J(E(), 0, listener -> ((b_2) listener).e(mediaLoadData));
    }

    public void addListener(b_2 listener) {
        f.listeners.add(listener);
    }

    /** The collector's listeners; d drops them all. */
    public static final class Listeners {
        final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

        public void d() {
            listeners.clear();
        }
    }
}
