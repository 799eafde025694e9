/*
 * Stand-in for media3's AsynchronousMediaCodecCallback, as far as its flush bookkeeping goes:
 * guarded by the lock a, l counts the flushes still pending, m says the callback is shut down and n
 * holds an error to report. a() runs when the last pending flush is done.
 */
package app.bridge;

public final class j_2 {
    public final Object a = new Object();
    public long l;
    public boolean m;
    public IllegalStateException n;
    public final Runnable onFlushCompleted;

    public j_2(Runnable onFlushCompleted) {
        this.onFlushCompleted = onFlushCompleted;
    }

    public void a() {
        if (onFlushCompleted != null) {
            onFlushCompleted.run();
        }
    }
}
