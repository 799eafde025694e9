/*
 * Holds the playback settings pool a deferred action works on.
 */
package app.buffer;

public final class BufferHolder {
    public final Object pool;

    public BufferHolder(Object pool) {
        this.pool = pool;
    }
}
