/*
 * Stand-in for media3's NetworkTypeObserver listener record: a weak reference a to the listener
 * and the observer c that reports the current network type.
 */
package r0;

import java.lang.ref.WeakReference;

public final class n_2 {
    public final WeakReference a;
    public final Observer c;

    public n_2(Object listener, Observer observer) {
        this.a = new WeakReference(listener);
        this.c = observer;
    }

    /** Reports the current network type through b(). */
    public interface Observer {
        int b();
    }
}
