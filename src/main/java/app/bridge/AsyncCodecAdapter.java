/*
 * Runs a platform MediaCodec in asynchronous mode: the codec's callbacks arrive on the adapter's
 * own thread and are collected into queues of free input buffers and ready output buffers, which
 * the player then polls without waiting. Filled inputs go back through the InputEnqueuer.
 */
package app.bridge;

import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import java.util.ArrayDeque;

/**
 * The platform delivers every codec callback on the adapter's own thread while the player polls
 * from its own, so all queues, the pending error and the released flag are read and changed only
 * under lock.
 */
public final class AsyncCodecAdapter extends MediaCodec.Callback {
    public final MediaCodec codec;
    public final HandlerThread thread;
    public final InputEnqueuer enqueuer;
    public final OcrCache loudness;
    private final Object lock = new Object();
    /**
     * readyOutputs and outputInfos move in step for real buffers only; a format change adds a
     * marker to readyOutputs and its format to pendingFormats instead, so every queue keeps
     * arrival order.
     */
    private final ArrayDeque<Integer> freeInputs = new ArrayDeque<>();
    private final ArrayDeque<Integer> readyOutputs = new ArrayDeque<>();
    private final ArrayDeque<MediaCodec.BufferInfo> outputInfos = new ArrayDeque<>();
    private MediaFormat outputFormat;
    private final ArrayDeque<MediaFormat> pendingFormats = new ArrayDeque<>();
    /**
     * Set by onError and thrown once by the next dequeue call, which then clears it.
     */
    private IllegalStateException error;
    private boolean released;

    public AsyncCodecAdapter(MediaCodec codec, HandlerThread thread, InputEnqueuer enqueuer, OcrCache loudness) {
        this.codec = codec;
        this.thread = thread;
        this.enqueuer = enqueuer;
        this.loudness = loudness;
    }

    /**
     * The order matters: the thread must run before its looper is used, the callback must be set
     * before configure for the codec to run asynchronously, and the enqueuer needs its handler
     * before start lets inputs be queued.
     */
    public static void configure(AsyncCodecAdapter adapter, MediaFormat format, Surface surface, MediaCrypto crypto, int flags) {
        adapter.thread.start();
        adapter.codec.setCallback(adapter, new Handler(adapter.thread.getLooper()));
        adapter.codec.configure(format, surface, crypto, flags);
        adapter.enqueuer.start();
        adapter.codec.start();
    }

    /** A free input buffer index, or -1 when none is free yet. */
    public int dequeueInputIndex() {
        synchronized (lock) {
            throwPendingError();
            Integer index = freeInputs.pollFirst();
            return index == null ? -1 : index;
        }
    }

    /** A ready output index, -2 when the output format changed, or -1 when nothing is ready. */
    public int dequeueOutputIndex(MediaCodec.BufferInfo info) {
        synchronized (lock) {
            throwPendingError();
            Integer index = readyOutputs.pollFirst();
            if (index == null) {
                return MediaCodec.INFO_TRY_AGAIN_LATER;
            }
            // Real buffer indices are never negative, so the marker cannot clash with one. For
            // example, callbacks output 3, format F, output 5 give readyOutputs [3, -2, 5] and
            // outputInfos [i3, i5], so successive polls return 3, then -2 with outputFormat set to
            // F, then 5.
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                outputFormat = pendingFormats.pollFirst();
                return MediaCodec.INFO_OUTPUT_FORMAT_CHANGED;
            }
            MediaCodec.BufferInfo ready = outputInfos.pollFirst();
            info.set(ready.offset, ready.size, ready.presentationTimeUs, ready.flags);
            return index;
        }
    }

    public MediaFormat getOutputFormat() {
        synchronized (lock) {
            // Before any format-change marker has been polled, this falls back to the codec's own
            // format.
            return outputFormat != null ? outputFormat : codec.getOutputFormat();
        }
    }

    public void queueInputBuffer(int index, int size, long presentationTimeUs, int flags) {
        // Inputs are always queued from offset 0 and reach the codec later, on the enqueuer's
        // thread.
        enqueuer.queueInputBuffer(index, 0, size, presentationTimeUs, flags);
    }

    public void flush() {
        synchronized (lock) {
            freeInputs.clear();
            readyOutputs.clear();
            outputInfos.clear();
            pendingFormats.clear();
        }
        // In asynchronous mode the codec stops sending buffers after a flush until start is called
        // again.
        codec.flush();
        codec.start();
    }

    public void release() {
        synchronized (lock) {
            // A second release returns here, so the codec is stopped and released at most once.
            if (released) {
                return;
            }
            released = true;
        }
        try {
            // If stop throws, the finally block still detaches the codec from the loudness bundle,
            // releases it and ends the callback thread.
            enqueuer.shutdown();
            codec.stop();
        } catch (IllegalStateException ignored) {
            // already stopped or never started
        } finally {
            if (loudness != null) {
                loudness.removeCodec(codec);
            }
            codec.release();
            thread.quitSafely();
        }
    }

    /**
     * Callers already hold lock.
     */
    private void throwPendingError() {
        if (error != null) {
            IllegalStateException e = error;
            error = null;
            throw e;
        }
    }

    @Override
    public void onInputBufferAvailable(MediaCodec mediaCodec, int index) {
        synchronized (lock) {
            freeInputs.addLast(index);
        }
    }

    @Override
    public void onOutputBufferAvailable(MediaCodec mediaCodec, int index, MediaCodec.BufferInfo info) {
        synchronized (lock) {
            readyOutputs.addLast(index);
            // The platform's BufferInfo object is stored as given and copied into the caller's
            // info only when this index is polled.
            outputInfos.addLast(info);
        }
    }

    @Override
    public void onError(MediaCodec mediaCodec, MediaCodec.CodecException e) {
        synchronized (lock) {
            error = e;
        }
    }

    @Override
    public void onOutputFormatChanged(MediaCodec mediaCodec, MediaFormat format) {
        synchronized (lock) {
            readyOutputs.addLast(MediaCodec.INFO_OUTPUT_FORMAT_CHANGED);
            pendingFormats.addLast(format);
        }
    }
}
