/*
 * Stand-in for a media3 one-shot value holder delivered on a handler: f is the value, g the
 * callback it goes to and h the value once delivered (null before).
 */
package app.library;

public final class i1_2 {
    public final int f;
    public final Object g;
    public Integer h;

    public i1_2(int value, Object callback) {
        this.f = value;
        this.g = callback;
    }
}
