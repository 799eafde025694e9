/*
 * The decoding thread of an NmnFfmpegVideoDecoder: runs its decodeLoop until the loop reports that
 * it is done, that is once the decoder is released or has stored an error. An interrupt ends the
 * thread as well.
 */
package androidx.media3.decoder.ffmpeg;

public final class e_2 extends Thread {
    public final NmnFfmpegVideoDecoder decoder;

    public e_2(NmnFfmpegVideoDecoder decoder) {
        super("ExoPlayer:SimpleDecoder");
        this.decoder = decoder;
    }

    @Override
    public final void run() {
        try {
            while (decoder.decodeLoop()) {
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
