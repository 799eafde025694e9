/*
 * Tells an audio sink listener (x0.k_2) about an audio track on the listener's own thread. kind
 * picks the call: 10 the track was opened, 11 it was released, 12 its sink failed (arg is then
 * the Exception), 13 playback skipped (a discontinuity). arg is the track's config (j1.c) for
 * 10 and 11.
 */
package app.callbacks;

public final class IndexedRunnable implements Runnable {
    public static final int OPENED = 10;
    public static final int RELEASED = 11;
    public static final int ERROR = 12;
    public static final int DISCONTINUITY = 13;

    public final x0.k_2 listener;
    public final int kind;
    public final Object arg;

    public IndexedRunnable(x0.k_2 listener, int kind, Object arg) {
        this.listener = listener;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case OPENED:
                this.listener.c((j1.c) this.arg);
                return;
            case RELEASED:
                this.listener.k((j1.c) this.arg);
                return;
            case ERROR:
                this.listener.g((Exception) this.arg);
                return;
            default:
                this.listener.i();
                return;
        }
    }
}
