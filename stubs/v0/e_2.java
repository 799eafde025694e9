/*
 * Stand-in for media3's BaseRenderer: a renderer of track type g (1 audio, 2 video, 3 text). v is
 * the listener told of capability changes, read and written under the lock f_2.
 */
package v0;

public class e_2 {
    public final int g;
    public final Object f_2 = new Object();
    public e1.s v;

    public e_2(int trackType) {
        this.g = trackType;
    }
}
