/*
 * Stand-in for the decoder exception type that media3's FFmpeg audio decoder returns from a decode
 * call.
 */
package androidx.media3.decoder.ffmpeg;

public class c extends u0.d_2 {
    public c(String message) {
        super(message);
    }

    public c(String message, Throwable cause) {
        super(message, cause);
    }
}
