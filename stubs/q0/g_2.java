/*
 * Stand-in for media3's TextEmphasisSpan: emphasis marks of shape a and fill b at position c. d, e
 * and f are the Bundle keys of a, b and c.
 */
package q0;

public final class g_2 {
    public static final String d = "0";
    public static final String e = "1";
    public static final String f = "2";

    public final int a;
    public final int b;
    public final int c;

    public g_2(int markShape, int markFill, int position) {
        this.a = markShape;
        this.b = markFill;
        this.c = position;
    }
}
