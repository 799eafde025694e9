/*
 * Stand-in for media3's ReorderingSeiMessageQueue.SeiConsumer: takes one SEI message with its
 * presentation time (µs).
 */
package s0;

public interface u_2 {
    void j(long presentationTimeUs, r0.p_2 seiBuffer);
}
