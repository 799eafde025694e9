/*
 * Decodes H.264, HEVC and MPEG-4 video through native FFmpeg calls on a separate thread, using
 * four input and four output buffers as fixed pools guarded by lock. The caller takes an input
 * buffer with f, fills it and hands it back with d, then collects decoded buffers with e.
 * decodeLoop blocks on lock until an input is queued and an output buffer is free, decodes outside
 * the lock, then publishes or recycles the output. Each output buffer is built with an a_2 of type
 * 1, whose g pushes it back onto the free stack and wakes the waiting loop. flush recycles buffers
 * under lock and leaves the native flush to the next decode step.
 */
package androidx.media3.decoder.ffmpeg;

import android.view.Surface;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.List;

import o0.n_2;

public final class NmnFfmpegVideoDecoder implements u0.c {

    /**
     * Guards the counters, deques, flags, start time and pendingError shared between caller and
     * decoding thread; wait and notify on it wake decodeLoop.
     */
    public final Object lock;

    /**
     * Inputs handed back by d, consumed first-in first-out by decodeLoop; an end-of-stream input
     * may be pushed back to the front.
     */
    public final ArrayDeque queuedInputBuffers;
    public final ArrayDeque outputBuffers;
    /**
     * Free-input stack: the first availableInputBufferCount slots hold free buffers, f pops from
     * the top, and flush and decodeLoop push onto it.
     */
    public final u0.f[] inputBuffers;
    /**
     * Free-output stack kept the same way as inputBuffers, popped by decodeLoop and pushed by a_2.
     */
    public final u0.h_2[] availableOutputBuffers;

    public final e_2 decodeThread;

    /**
     * Filled by ffmpegVideoPeek: slot 0 is the width, or -2 when no frame is returned because the
     * pixel format is unsupported, and slot 1 is the height.
     */
    public final int[] frameDimensions;

    public final long nativeContext;
    public final String codecName;

    /**
     * Outputs discarded since the last published buffer; copied into the next published buffer's i
     * and then reset.
     */
    public int droppedOutputCount;

    public boolean released;
    /**
     * Set by flush and cleared by decodeLoop when it takes the next input, so the native flush
     * runs on the decoding thread; rechecked after decoding to discard a result that raced with a
     * flush.
     */
    public boolean flushing;

    public long outputStartTimeUs;

    /**
     * The one input buffer currently lent out by f, or null.
     */
    public u0.f dequeuedInputBuffer;

    /**
     * First decode failure; once set, d, e and f rethrow it and decodeLoop stops.
     */
    public FfmpegDecoderException pendingError;
    public int availableInputBufferCount;
    public int availableOutputBufferCount;

    /**
     * True when the last fillOutputBuffer call placed a frame at or after the start time in its
     * buffer.
     */
    public boolean peekedFrame;
    /**
     * Volatile because setOutputMode and fillOutputBuffer run on different threads; the initial -1
     * takes the size-only branch.
     */
    public volatile int outputMode;

    public NmnFfmpegVideoDecoder(int inputBufferSize, n_2 trackFormat, int threads) throws FfmpegDecoderException {
        u0.f[] inputBufferArray = new u0.f[4];
        u0.j_2[] outputBufferArray = new u0.j_2[4];
        this.lock = new Object();
        // Start time unset.
        this.outputStartTimeUs = -9223372036854775807L;
        this.queuedInputBuffers = new ArrayDeque();
        this.outputBuffers = new ArrayDeque();
        this.inputBuffers = inputBufferArray;
        this.availableInputBufferCount = 4;
        int index = 0;
        for (int i = 0; i < this.availableInputBufferCount; i++) {
            this.inputBuffers[i] = new u0.f(2, FfmpegLibrary.b());
        }
        this.availableOutputBuffers = outputBufferArray;
        this.availableOutputBufferCount = 4;
        for (int i = 0; i < this.availableOutputBufferCount; i++) {
            this.availableOutputBuffers[i] = new u0.j_2(new a_2(this, 1));
        }
        e_2 decodeThread = new e_2(this);
        this.decodeThread = decodeThread;
        // The thread starts before native init, so every failure inside the try block stops it
        // again before rethrowing.
        decodeThread.start();
        this.frameDimensions = new int[4];
        this.outputMode = -1;
        String codec;
        long context;
        try {
            if (!FfmpegLibrary.d()) {
                throw new FfmpegDecoderException("Failed to load decoder native library.");
            }
            String mimeType = trackFormat.n;
            // Only these three MIME types map to an FFmpeg codec name; any other type, or a null
            // one, raises the unsupported-type exception.
            codec = mimeType != null ? (mimeType.equals("video/hevc") ? "hevc" : mimeType.equals("video/mp4v-es") ? "mpeg4" : mimeType.equals("video/avc") ? "h264" : null) : null;
            if (codec == null) {
                throw new FfmpegDecoderException("Unsupported video type: " + trackFormat.n);
            }
            byte[] initializationData = null;
            // All entries are joined in list order into one array, e.g. entries of 20 and 8 bytes
            // give 28 bytes; an empty list passes null.
            if (!trackFormat.q.isEmpty()) {
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                List list = trackFormat.q;
                int size = list.size();
                while (index < size) {
                    Object obj = list.get(index);
                    index++;
                    byte[] data = (byte[]) obj;
                    outputStream.write(data, 0, data.length);
                }
                initializationData = outputStream.toByteArray();
            }
            context = ffmpegVideoInit(codec, initializationData, threads);
            // A zero context means native init failed.
            if (context == 0) {
                throw new FfmpegDecoderException("Failed to initialize ffmpeg decoder " + codec);
            }
        } catch (Throwable th) {
            stopDecodeThread();
            throw th;
        }
        this.codecName = codec;
        this.nativeContext = context;
        r0.a_2.g(this.availableInputBufferCount == this.inputBuffers.length);
        for (u0.f inputBuffer : this.inputBuffers) {
            inputBuffer.h(inputBufferSize);
        }
    }

    private static native boolean ffmpegVideoHasDecoder(String name);
    private native long ffmpegVideoInit(String codecName, byte[] initializationData, int threads);
    private native void ffmpegVideoClose(long context);
    private native int ffmpegVideoDecode(long context, ByteBuffer data, int size, long timeUs);
    private native boolean ffmpegVideoDrain(long context);
    private native long ffmpegVideoPeek(long context, int[] frameInfo);
    private native void ffmpegVideoDropFrame(long context);
    private native void ffmpegVideoFlush(long context);
    private native int ffmpegVideoTakeRgba(long context, ByteBuffer output, int stride);
    private native int ffmpegVideoTakeI420(long context, ByteBuffer output, int yStride, int uvStride);
    private native int ffmpegVideoRender(long context, Surface surface, ByteBuffer data, int width, int height, int stride);
    private native void ffmpegVideoReleaseSurface(long context);

    public final String getName() {
        return "ffmpeg-" + this.codecName;
    }

    /**
     * Stores the start time used to mark early inputs and skip early frames; the preceding check
     * requires all input buffers in the pool or a flush pending.
     */
    @Override
    public final void b(long outputStartTimeUs) {
        synchronized (this.lock) {
            r0.a_2.g(this.availableInputBufferCount == this.inputBuffers.length || this.flushing);
            this.outputStartTimeUs = outputStartTimeUs;
        }
    }

    /**
     * Queues the buffer lent by f; a stored error is thrown first, so a failed decoder accepts
     * nothing further, and the thread is woken only if it can proceed.
     */
    @Override
    public final void d(Object decoderInputBuffer) throws FfmpegDecoderException {
        u0.f inputBuffer = (u0.f) decoderInputBuffer;
        synchronized (this.lock) {
            FfmpegDecoderException error = this.pendingError;
            if (error != null) {
                throw error;
            }
            r0.a_2.c(inputBuffer == this.dequeuedInputBuffer);
            this.queuedInputBuffers.addLast(inputBuffer);
            if (!this.queuedInputBuffers.isEmpty() && this.availableOutputBufferCount > 0) {
                this.lock.notify();
            }
            this.dequeuedInputBuffer = null;
        }
    }

    /**
     * Non-blocking: returns the oldest decoded buffer, or null when none is ready.
     */
    @Override
    public final Object e() throws FfmpegDecoderException {
        synchronized (this.lock) {
            FfmpegDecoderException error = this.pendingError;
            if (error != null) {
                throw error;
            }
            if (this.outputBuffers.isEmpty()) {
                return null;
            }
            return (u0.h_2) this.outputBuffers.removeFirst();
        }
    }

    /**
     * Pops the top free input, e.g. with count 4 it returns inputBuffers[3] and leaves 3; returns
     * null when all four are lent.
     */
    @Override
    public final Object f() throws FfmpegDecoderException {
        u0.f decoderInputBuffer;
        synchronized (this.lock) {
            FfmpegDecoderException error = this.pendingError;
            if (error != null) {
                throw error;
            }
            r0.a_2.g(this.dequeuedInputBuffer == null);
            int count = this.availableInputBufferCount;
            if (count == 0) {
                decoderInputBuffer = null;
            } else {
                u0.f[] inputBufferArray = this.inputBuffers;
                int index = count - 1;
                this.availableInputBufferCount = index;
                decoderInputBuffer = inputBufferArray[index];
            }
            this.dequeuedInputBuffer = decoderInputBuffer;
        }
        return decoderInputBuffer;
    }

    /**
     * Calls e() on the lent and queued inputs and pushes them back onto the free stack, and calls
     * f() on every unread output; native state is flushed later by decodeLoop because flushing is
     * set here.
     */
    @Override
    public final void flush() {
        synchronized (this.lock) {
            this.flushing = true;
            this.droppedOutputCount = 0;
            if (this.dequeuedInputBuffer != null) {
                this.dequeuedInputBuffer.e();
                int index = this.availableInputBufferCount;
                this.availableInputBufferCount = 1 + index;
                this.inputBuffers[index] = this.dequeuedInputBuffer;
                this.dequeuedInputBuffer = null;
            }
            while (!this.queuedInputBuffers.isEmpty()) {
                u0.f queuedBuffer = (u0.f) this.queuedInputBuffers.removeFirst();
                queuedBuffer.e();
                int index = this.availableInputBufferCount;
                this.availableInputBufferCount = index + 1;
                this.inputBuffers[index] = queuedBuffer;
            }
            while (!this.outputBuffers.isEmpty()) {
                ((u0.h_2) this.outputBuffers.removeFirst()).f();
            }
        }
    }

    @Override
    public final void a() {
        stopDecodeThread();
        ffmpegVideoClose(this.nativeContext);
    }

    /**
     * Setting released under lock and notifying wakes a waiting decodeLoop so it returns false; an
     * interrupted join restores the interrupt status.
     */
    public final void stopDecodeThread() {
        synchronized (this.lock) {
            this.released = true;
            this.lock.notify();
        }
        try {
            this.decodeThread.join();
        } catch (InterruptedException unused) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * One decode step: returns true to be called again, false once released or after storing an
     * error in pendingError.
     */
    public final boolean decodeLoop() throws InterruptedException {
        u0.f decoderInputBuffer;
        boolean flushed;
        u0.h_2 outputBuffer;
        synchronized (this.lock) {
            while (!this.released) {
                if (!queuedInputBuffers.isEmpty() && availableOutputBufferCount > 0) {
                    break;
                }
                this.lock.wait();
            }
            if (this.released) return false;
            decoderInputBuffer = (u0.f) queuedInputBuffers.removeFirst();
            outputBuffer = availableOutputBuffers[--availableOutputBufferCount];
            // Captured and cleared under lock so the native flush happens once, before this step's
            // decode.
            flushed = this.flushing;
            this.flushing = false;
        }
        boolean requeueInput;
        FfmpegDecoderException error;
        // Flag 4 marks the end of the stream: drain the remaining frames.
        if (decoderInputBuffer.d(4)) {
            try {
                u0.j_2 videoDecoderOutputBuffer = (u0.j_2) outputBuffer;
                long context = this.nativeContext;
                if (flushed) {
                    ffmpegVideoFlush(context);
                }
                // Stops when drain reports nothing left, which sets flag 4 on the output, on a
                // fill error, or once a frame fills the buffer, so each step yields at most one
                // frame.
                while (true) {
                    if (!ffmpegVideoDrain(context)) {
                        videoDecoderOutputBuffer.b(4);
                        error = null;
                        break;
                    } else {
                        FfmpegDecoderException fillError = fillOutputBuffer(videoDecoderOutputBuffer);
                        if (fillError != null) {
                            error = fillError;
                            break;
                        }
                        if (peekedFrame) {
                            error = null;
                            break;
                        }
                    }
                }
            } catch (RuntimeException e) {
                error = new FfmpegDecoderException("Unexpected decode error", e);
            } catch (OutOfMemoryError e) {
                error = new FfmpegDecoderException("Unexpected decode error", e);
            }
            if (error != null) {
                synchronized (lock) {
                    pendingError = error;
                }
                return false;
            }
            // Keep the end-of-stream input queued until a buffer carries the end-of-stream flag.
            requeueInput = !outputBuffer.d(4);
        } else {
            // Copies the input's l, the same value passed to ffmpegVideoDecode as timeUs;
            // fillOutputBuffer overwrites it with the frame's own time when a frame is taken.
            outputBuffer.h = decoderInputBuffer.l;
            if (decoderInputBuffer.d(134217728)) {
                outputBuffer.b(134217728);
            }
            // Outputs for inputs before the start time are marked j so the step below counts and
            // drops them instead of publishing.
            if (!isAtOrAfterStartTime(decoderInputBuffer.l)) {
                outputBuffer.j = true;
            }
            u0.d_2 decodeError;
            try {
                decodeError = decodeInputBuffer(decoderInputBuffer, outputBuffer, flushed);
            } catch (RuntimeException e) {
                decodeError = new FfmpegDecoderException("Unexpected decode error", e);
            } catch (OutOfMemoryError e) {
                decodeError = new FfmpegDecoderException("Unexpected decode error", e);
            }
            if (decodeError != null) {
                synchronized (lock) {
                    pendingError = (FfmpegDecoderException) decodeError;
                }
                return false;
            }
            requeueInput = false;
        }
        // Published outputs carry the number of drops since the previous one, e.g. two dropped
        // then one published gives i = 2 and resets the count to 0.
        synchronized (this.lock) {
            if (this.flushing) {
                outputBuffer.f();
            } else if (outputBuffer.j) {
                this.droppedOutputCount += 1;
                outputBuffer.f();
            } else {
                outputBuffer.i = this.droppedOutputCount;
                this.droppedOutputCount = 0;
                this.outputBuffers.addLast(outputBuffer);
            }
            // A flush during this step recycles even an end-of-stream input that still needed
            // draining.
            if (!requeueInput || this.flushing) {
                decoderInputBuffer.e();
                u0.f[] inputBufferArray = this.inputBuffers;
                int index = this.availableInputBufferCount;
                this.availableInputBufferCount = index + 1;
                inputBufferArray[index] = decoderInputBuffer;
            } else {
                // addFirst puts the same end-of-stream input at the head, so the next step drains
                // again before anything else.
                this.queuedInputBuffers.addFirst(decoderInputBuffer);
            }
        }
        return true;
    }

    /**
     * Sends the input up to its limit to the native decoder, then tries to take one frame; with no
     * frame ready the output is marked j so decodeLoop drops it. Errors are returned, not thrown.
     */
    public final u0.d_2 decodeInputBuffer(u0.f decoderInputBuffer, u0.h_2 decoderOutputBuffer, boolean flushed) {
        u0.j_2 videoDecoderOutputBuffer = (u0.j_2) decoderOutputBuffer;
        if (flushed) {
            ffmpegVideoFlush(nativeContext);
        }
        ByteBuffer data = decoderInputBuffer.j;
        int ret = ffmpegVideoDecode(nativeContext, data, data.limit(), decoderInputBuffer.l);
        // -2: stream not supported, -1: decode failure.
        if (ret == -2) {
            return new FfmpegDecoderException(i_2.B("ffmpeg ", codecName, ": stream not supported"));
        } else if (ret == -1) {
            return new FfmpegDecoderException(i_2.B("ffmpeg ", codecName, ": decode error"));
        }
        FfmpegDecoderException fillError = fillOutputBuffer(videoDecoderOutputBuffer);
        if (fillError != null) {
            return fillError;
        }
        if (!peekedFrame) {
            videoDecoderOutputBuffer.j = true;
        }
        return null;
    }

    /**
     * Peeks the next decoded frame, where Long.MIN_VALUE means none is ready; frames before the
     * start time are dropped natively and the peek repeats. Pixels are copied only in mode 1
     * (RGBA) or 0 (I420).
     */
    public final FfmpegDecoderException fillOutputBuffer(u0.j_2 videoDecoderOutputBuffer) {
        this.peekedFrame = false;
        long frameTimeUs;
        // Drop frames that precede the output start time.
        while (true) {
            frameTimeUs = ffmpegVideoPeek(this.nativeContext, this.frameDimensions);
            if (frameTimeUs == Long.MIN_VALUE) {
                if (this.frameDimensions[0] == -2) {
                    return new FfmpegDecoderException(i_2.m(new StringBuilder("ffmpeg "), this.codecName, ": pixel format not supported"));
                }
                return null;
            }
            if (isAtOrAfterStartTime(frameTimeUs)) {
                break;
            }
            ffmpegVideoDropFrame(this.nativeContext);
        }
        // Read once so a concurrent setOutputMode cannot change the mode between the checks below.
        int mode = this.outputMode;
        videoDecoderOutputBuffer.h = frameTimeUs;
        videoDecoderOutputBuffer.l = mode;
        videoDecoderOutputBuffer.j = false;
        this.peekedFrame = true;
        int[] dimensions = this.frameDimensions;
        int width = dimensions[0];
        int height = dimensions[1];
        // Modes other than 1 (RGBA) and 0 (I420) only report the frame size.
        if (mode != 1 && mode != 0) {
            // No pixels are copied, but the frame is still removed from the native decoder.
            ffmpegVideoDropFrame(this.nativeContext);
            videoDecoderOutputBuffer.n = width;
            videoDecoderOutputBuffer.o = height;
            return null;
        }
        int thirdDimension = dimensions[2];
        if (mode == 1) {
            // Four bytes per pixel, so a 1920-wide frame gets stride 7680.
            int rgbaStride = width * 4;
            if (!videoDecoderOutputBuffer.h(width, height, rgbaStride, 0)) {
                // The frame is dropped before returning the error so the next peek does not return
                // it again.
                ffmpegVideoDropFrame(this.nativeContext);
                return new FfmpegDecoderException(i_2.i(width, height, "Frame too large: ", "x"));
            }
            videoDecoderOutputBuffer.k = 1;
            long context = this.nativeContext;
            ByteBuffer data = videoDecoderOutputBuffer.m;
            // A nonzero result means the native conversion failed.
            if (ffmpegVideoTakeRgba(context, data, rgbaStride) != 0) {
                return new FfmpegDecoderException("ffmpeg " + this.codecName + ": frame convert failed");
            }
            return null;
        }
        // Strides aligned up to a multiple of 16.
        int yStride = (width + 15) & -16;
        // Width 1921 gives yStride 1936 and uvStride (961 + 15) & -16 = 976; width 1920 gives 1920
        // and 960.
        int uvStride = ((width + 1) / 2 + 15) & -16;
        if (!videoDecoderOutputBuffer.h(width, height, yStride, uvStride)) {
            ffmpegVideoDropFrame(this.nativeContext);
            return new FfmpegDecoderException(i_2.i(width, height, "Frame too large: ", "x"));
        }
        videoDecoderOutputBuffer.k = 0;
        long context = this.nativeContext;
        ByteBuffer data = videoDecoderOutputBuffer.m;
        if (ffmpegVideoTakeI420(context, data, yStride, uvStride) != 0) {
            return new FfmpegDecoderException(i_2.m(new StringBuilder("ffmpeg "), this.codecName, ": frame convert failed"));
        }
        return null;
    }

    /**
     * An unset start time accepts every time; the lock orders this read against writes from b.
     */
    public final boolean isAtOrAfterStartTime(long timeUs) {
        synchronized (lock) {
            long startTimeUs = this.outputStartTimeUs;
            return startTimeUs == -9223372036854775807L || timeUs >= startTimeUs;
        }
    }

    /**
     * Returns false without a native call when the library is not loaded.
     */
    public static boolean isCodecSupported(String name) {
        return FfmpegLibrary.d() && ffmpegVideoHasDecoder(name);
    }

    /**
     * Only a buffer filled in mode 1 with RGBA data can be rendered; width n, height o and the
     * first stride are passed to the native renderer.
     */
    public final void renderToSurface(u0.j_2 videoDecoderOutputBuffer, Surface surface) throws FfmpegDecoderException {
        ByteBuffer data = videoDecoderOutputBuffer.m;
        int[] strides = videoDecoderOutputBuffer.q;
        if (videoDecoderOutputBuffer.l != 1 || videoDecoderOutputBuffer.k != 1 || data == null || strides == null) {
            throw new FfmpegDecoderException("Invalid output mode.");
        } else if (ffmpegVideoRender(this.nativeContext, surface, data, videoDecoderOutputBuffer.n, videoDecoderOutputBuffer.o, strides[0]) != 0) {
            throw new FfmpegDecoderException("Buffer render error");
        }
    }

    /**
     * Leaving mode 1 releases the native surface; the volatile write is seen by the next
     * fillOutputBuffer call.
     */
    public final void setOutputMode(int mode) {
        this.outputMode = mode;
        if (mode != 1) {
            ffmpegVideoReleaseSurface(this.nativeContext);
        }
    }
}
