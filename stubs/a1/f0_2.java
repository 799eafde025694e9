/*
 * Stand-in for media3's MediaCodecUtil.DecoderQueryException: listing the decoders failed.
 */
package a1;

public final class f0_2 extends Exception {
    public f0_2(Throwable cause) {
        super("Failed to query underlying media codecs", cause);
    }
}
