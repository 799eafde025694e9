/*
 * Stand-in for media3's TrackGroup: a c id and the a formats of tracks that carry the same content.
 */
package o0;

public final class n0_2 {
    public final int a;
    public final String c;
    public final n_2[] formats;

    public n0_2(String id, n_2... formats) {
        this.c = id;
        this.formats = formats;
        this.a = formats.length;
    }

    public n_2 getFormat(int index) {
        return formats[index];
    }
}
