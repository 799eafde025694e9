/*
 * Stand-in for media3's MediaCodecAudioRenderer. I0 carries its event handler (g) and event
 * listener (h), K is the listener woken when the renderer needs work, R0 records a position
 * discontinuity and T0 that the sink's offload buffer emptied.
 */
package x0;

public final class a0_2 extends v0.e_2 {
    public final q.h_2 I0;
    public v0.a0_2 K;
    public boolean R0;
    public boolean T0;

    public a0_2(q.h_2 eventDispatcher) {
        super(1);
        this.I0 = eventDispatcher;
    }
}
