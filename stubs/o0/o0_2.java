/*
 * Stand-in for media3's TrackSelectionOverride: pins track a of TrackGroup b as the selection for
 * that group's track type.
 */
package o0;

public final class o0_2 {
    public final n0_2 b;
    public final int a;

    public o0_2(n0_2 group, int trackIndex) {
        this.b = group;
        this.a = trackIndex;
    }
}
