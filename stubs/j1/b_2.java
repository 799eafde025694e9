/*
 * Stand-in for media3's CeaUtil: d reads the caption messages of one SEI payload. This build
 * parses no CEA-608/708 captions (the app reads its own subtitle files), so the payload is skipped
 * and nothing is sent to the outputs.
 */
package j1;

public final class b_2 {
    private b_2() {
    }

    public static void d(long presentationTimeUs, r0.p_2 seiBuffer, i0_2[] outputs) {
        seiBuffer.G(seiBuffer.bytesLeft());
    }
}
