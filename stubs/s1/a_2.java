/*
 * Stand-in for media3's MetadataInputBuffer: an input buffer holding encoded metadata in j.
 */
package s1;

public final class a_2 extends u0.f {
    public a_2() {
        super(1, 0);
    }
}
