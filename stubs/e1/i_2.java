/*
 * Stand-in for media3's DefaultTrackSelector.AudioTrackInfo: track trackIndex of group group (at
 * groupIndex), with its format, its support level and the parameters it was judged under.
 */
package e1;

public final class i_2 {
    public final int groupIndex;
    public final o0.n0_2 group;
    public final int trackIndex;
    public final o0.n_2 format;
    public final l_2 parameters;
    public final int support;

    public i_2(int groupIndex, o0.n0_2 group, int trackIndex, l_2 parameters, int support) {
        this.groupIndex = groupIndex;
        this.group = group;
        this.trackIndex = trackIndex;
        this.format = group.getFormat(trackIndex);
        this.parameters = parameters;
        this.support = support;
    }
}
