/*
 * Stand-in for androidx.core's Insets under the shrinker's name c: left a, top b, right c, bottom d
 * in pixels.
 */
package u;

public final class c {
    public final int a;
    public final int b;
    public final int c;
    public final int d;

    public c(int left, int top, int right, int bottom) {
        this.a = left;
        this.b = top;
        this.c = right;
        this.d = bottom;
    }
}
