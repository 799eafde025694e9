/*
 * Stand-in for media3's ExtractorOutput: D makes (or returns) the output of track id of a type, j
 * says that all tracks are known, t hands over the seek map. Some outputs take the end of the
 * tracks under the name endTracks: each of the two names runs the other, so an output implements
 * one of them.
 */
package j1;

public interface q_2 {
    i0_2 D(int id, int type);

    default void j() {
        endTracks();
    }

    default void endTracks() {
        j();
    }

    void t(c0_2 seekMap);
}
