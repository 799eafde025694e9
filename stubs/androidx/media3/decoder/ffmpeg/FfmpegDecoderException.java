/*
 * Stand-in for media3's FfmpegDecoderException: an FFmpeg decoder failed.
 */
package androidx.media3.decoder.ffmpeg;

public final class FfmpegDecoderException extends c {
    public FfmpegDecoderException(String message) {
        super(message);
    }

    public FfmpegDecoderException(String message, Throwable cause) {
        super(message, cause);
    }
}
