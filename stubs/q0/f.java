/*
 * Stand-in for media3's RubySpan: ruby text a placed at position b (over or under the base text).
 * c and d are the Bundle keys of a and b.
 */
package q0;

public final class f {
    public static final String c = "0";
    public static final String d = "1";

    public final String a;
    public final int b;

    public f(int position, String rubyText) {
        this.b = position;
        this.a = rubyText;
    }
}
