/*
 * Stand-in for media3's VideoSize: width a and height b in pixels.
 */
package o0;

public final class x0_2 {
    public static final x0_2 UNKNOWN = new x0_2(0, 0);

    public final int a;
    public final int b;

    public x0_2(int width, int height) {
        this.a = width;
        this.b = height;
    }
}
