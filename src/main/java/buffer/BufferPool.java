/*
 * Keeps up to capacity byte arrays for reuse, so reading a file in chunks does not allocate a new
 * array per chunk. acquire gives an array of at least the size asked (a kept one when one is big
 * enough), release hands it back; arrays beyond capacity are left to the garbage collector.
 */
package buffer;

import java.util.ArrayDeque;
import java.util.Iterator;

public final class BufferPool {
    public final int capacity;
    private final ArrayDeque<byte[]> free = new ArrayDeque<>();

    public BufferPool(int capacity) {
        this.capacity = capacity;
    }

    public synchronized byte[] acquire(int size) {
        Iterator<byte[]> it = free.iterator();
        while (it.hasNext()) {
            byte[] buffer = it.next();
            if (buffer.length >= size) {
                it.remove();
                return buffer;
            }
        }
        return new byte[size];
    }

    public synchronized void release(byte[] buffer) {
        if (buffer != null && free.size() < capacity) {
            free.addFirst(buffer);
        }
    }

    public synchronized int available() {
        return free.size();
    }
}
