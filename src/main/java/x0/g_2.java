/*
 * Delivers one audio renderer event to the listener of an event dispatcher (q.h_2: g is the
 * handler it is posted on, h the listener), on the dispatcher's thread. Kinds: 1 audio track
 * released, 4 audio sink error, 8 audio track initialized, 10 position advancing (value in µs),
 * 11 buffer underrun (size, size in ms, elapsed ms). Listeners that hear renderer events get the
 * payload with the time it is delivered.
 */
package x0;

import android.os.SystemClock;

import playback.AudioEventListener;

public final class g_2 implements Runnable {
    public static final int POSITION_ADVANCING = 10;
    public static final int UNDERRUN = 11;

    public final int kind;
    public final Object payload;
    public final q.h_2 dispatcher;

    public g_2(int kind, Object payload, q.h_2 dispatcher) {
        this.kind = kind;
        this.payload = payload;
        this.dispatcher = dispatcher;
    }

    public g_2(q.h_2 dispatcher, long positionUs) {
        this(POSITION_ADVANCING, positionUs, dispatcher);
    }

    public g_2(q.h_2 dispatcher, int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
        this(UNDERRUN, new long[]{bufferSize, bufferSizeMs, elapsedSinceLastFeedMs}, dispatcher);
    }

    @Override
    public void run() {
        Object listener = dispatcher.h;
        if (listener instanceof AudioEventListener) {
            ((AudioEventListener) listener).onRendererEvent(this, SystemClock.elapsedRealtime());
        }
    }
}
