/*
 * Stand-in for media3's FfmpegAudioDecoder. It needs the FFmpeg native library, which this build
 * does not ship (FfmpegLibrary.d() is false), so the constructor refuses with the library's own
 * message. u is the channel count and v the sample rate of the decoded audio; o decodes one input
 * into an output, n takes an output back and a releases the decoder.
 */
package androidx.media3.decoder.ffmpeg;

import androidx.media3.decoder.SimpleDecoderOutputBuffer;

public class FfmpegAudioDecoder {
    public final int u;
    public final int v;

    public FfmpegAudioDecoder(o0.n_2 format, int numInputBuffers, int numOutputBuffers, int initialInputBufferSize, boolean outputFloat) {
        if (!FfmpegLibrary.d()) {
            throw new IllegalStateException(new FfmpegDecoderException("Failed to load decoder native library."));
        }
        this.u = format.channelCount;
        this.v = format.sampleRate;
    }

    public c o(u0.f input, SimpleDecoderOutputBuffer output, boolean reset) {
        return new FfmpegDecoderException("Failed to load decoder native library.");
    }

    public void n(SimpleDecoderOutputBuffer output) {
        output.e();
    }

    public void a() {
    }
}
