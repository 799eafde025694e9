/*
 * Wraps an FfmpegAudioDecoder so that single encoded samples can be decoded synchronously, reusing
 * one input buffer and one output buffer across calls. Call a once per sample, and call d once
 * when done.
 */
package androidx.media3.decoder.ffmpeg;

import androidx.media3.decoder.SimpleDecoderOutputBuffer;

import java.nio.ByteBuffer;

import o0.n_2;

import r0.v_2;

public final class h_2 {
    public final FfmpegAudioDecoder a;
    public final u0.f b;
    public final SimpleDecoderOutputBuffer c;
    public boolean d;

    public h_2(n_2 format) {
        this.b = new u0.f(2, FfmpegLibrary.b());
        this.c = new SimpleDecoderOutputBuffer(new g_2(0));
        // A format value of -1 falls back to 5760 as the decoder's buffer size argument.
        int bufferSize = format.o;
        if (bufferSize == -1) {
            bufferSize = 5760;
        }
        this.a = new FfmpegAudioDecoder(format, 1, 1, bufferSize, false);
    }

    /** Decodes one input sample; returns null when the output buffer is flagged after decoding. */
    public final byte[] a(int size, long timestamp, byte[] data) {
        try {
            u0.f input = this.b;
            input.e();
            input.h(size);
            int ignored = v_2.a;
            input.j.put(data, 0, size);
            input.i();
            input.l = timestamp;
            SimpleDecoderOutputBuffer simpleDecoderOutputBuffer = this.c;
            // Cleared before each decode, so a flag left over from the previous sample cannot make
            // this call return null.
            simpleDecoderOutputBuffer.j = false;
            c error = this.a.o(input, simpleDecoderOutputBuffer, false);
            if (error != null) {
                throw error;
            }
            if (simpleDecoderOutputBuffer.j) {
                return null;
            }
            ByteBuffer byteBuffer = simpleDecoderOutputBuffer.l;
            // Copies the remaining bytes into a new array, so the result stays valid after the
            // next call reuses the output buffer.
            byte[] result = new byte[byteBuffer.remaining()];
            byteBuffer.get(result);
            return result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public final int b() {
        return this.a.u;
    }

    public final int c() {
        return this.a.v;
    }

    public final void d() {
        // The flag makes release idempotent: later calls do nothing.
        if (!this.d) {
            this.d = true;
            this.a.a();
        }
    }

    // Lets a checked exception escape without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
