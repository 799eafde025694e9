/*
 * Stand-in for media3's ExtractorOutput: D makes (or returns) the output of track id of a type, j
 * says that all tracks are known, t hands over the seek map.
 */
package j1;

public interface q_2 {
    i0_2 D(int id, int type);

    void j();

    void t(c0_2 seekMap);
}
