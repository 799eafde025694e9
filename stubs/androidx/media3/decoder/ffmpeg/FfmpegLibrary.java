/*
 * Stand-in for media3's FfmpegLibrary. No FFmpeg native library is shipped with this build, so d
 * (is it available) answers false, e (does it decode this MIME type) answers false and b (input
 * padding the native decoder needs) answers 0. The app then keeps to its platform decoders.
 */
package androidx.media3.decoder.ffmpeg;

public final class FfmpegLibrary {
    private FfmpegLibrary() {
    }

    public static boolean d() {
        return false;
    }

    public static boolean e(String mimeType) {
        return d();
    }

    public static int b() {
        return 0;
    }
}
