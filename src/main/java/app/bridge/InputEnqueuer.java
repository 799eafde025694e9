/*
 * Queues a codec's filled input buffers from its own thread, so the caller never blocks on the
 * codec. Buffers are handed over in the order they were queued.
 */
package app.bridge;

import android.media.MediaCodec;
import android.os.Handler;
import android.os.HandlerThread;

public final class InputEnqueuer {
    public final MediaCodec codec;
    public final HandlerThread thread;
    private Handler handler;

    public InputEnqueuer(MediaCodec codec, HandlerThread thread) {
        this.codec = codec;
        this.thread = thread;
    }

    public void start() {
        if (handler == null) {
            thread.start();
            handler = new Handler(thread.getLooper());
        }
    }

    public void queueInputBuffer(int index, int offset, int size, long presentationTimeUs, int flags) {
        handler.post(() -> codec.queueInputBuffer(index, offset, size, presentationTimeUs, flags));
    }

    public void shutdown() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            thread.quitSafely();
            handler = null;
        }
    }
}
