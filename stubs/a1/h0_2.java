/*
 * Stand-in for media3's MediaCodecUtil.ScoreProvider: scores a decoder (a u_2), higher first.
 */
package a1;

public interface h0_2 {
    int h(Object decoderInfo);
}
