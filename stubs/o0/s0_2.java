/*
 * Stand-in for media3's Tracks.Group: a TrackGroup b with its track type, its number of tracks
 * (length) and, per track, whether the device can play it and whether the player has it selected.
 */
package o0;

public final class s0_2 {
    public final n0_2 b;
    public final int type;
    public final int length;
    public final boolean[] supported;
    public final boolean[] selected;

    public s0_2(n0_2 group, int type, boolean[] supported, boolean[] selected) {
        this.b = group;
        this.type = type;
        this.length = group.a;
        this.supported = supported.clone();
        this.selected = selected.clone();
    }

    public int getType() {
        return type;
    }

    public n_2 getTrackFormat(int index) {
        return b.formats[index];
    }

    public boolean isTrackSupported(int index) {
        return supported[index];
    }

    public boolean isTrackSelected(int index) {
        return selected[index];
    }

    public boolean isSelected() {
        for (boolean s : selected) {
            if (s) {
                return true;
            }
        }
        return false;
    }
}
