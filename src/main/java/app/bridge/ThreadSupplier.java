/*
 * Supplies a fresh, not yet started thread for a codec's callbacks or its input queue.
 */
package app.bridge;

import android.os.HandlerThread;

public final class ThreadSupplier {
    public final String name;
    private int count;

    public ThreadSupplier(String name) {
        this.name = name;
    }

    public synchronized Object get() {
        return new HandlerThread(name + ":" + (count++));
    }
}
