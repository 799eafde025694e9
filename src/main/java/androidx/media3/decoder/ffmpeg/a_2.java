/*
 * Returns a finished output buffer to the decoder that owns it, chosen by the type given at
 * construction.
 */
package androidx.media3.decoder.ffmpeg;

import androidx.media3.decoder.SimpleDecoderOutputBuffer;

public final class a_2 implements u0.g_2 {
    // 0 returns buffers to an FfmpegAudioDecoder, any other value to an NmnFfmpegVideoDecoder.
    public final int f;
    public final u0.c g;

    public a_2(u0.c decoder, int type) {
        this.f = type;
        this.g = decoder;
    }

    @Override
    public final void g(u0.h_2 decoderOutputBuffer) {
        switch (this.f) {
            case 0:
                ((FfmpegAudioDecoder) this.g).n((SimpleDecoderOutputBuffer) decoderOutputBuffer);
                return;
            default:
                NmnFfmpegVideoDecoder videoDecoder = (NmnFfmpegVideoDecoder) this.g;
                u0.h_2 videoDecoderOutputBuffer = (u0.j_2) decoderOutputBuffer;
                synchronized (videoDecoder.lock) {
                    videoDecoderOutputBuffer.e();
                    u0.h_2[] outputBuffers = videoDecoder.availableOutputBuffers;
                    int index = videoDecoder.availableOutputBufferCount;
                    videoDecoder.availableOutputBufferCount = index + 1;
                    outputBuffers[index] = videoDecoderOutputBuffer;
                    if (!videoDecoder.queuedInputBuffers.isEmpty() && videoDecoder.availableOutputBufferCount > 0) {
                        videoDecoder.lock.notify();
                    }
                }
                return;
        }
    }
}
