/*
 * Wraps d_2.d() as a one-argument function that steps a match to the next one; n is the shared
 * instance.
 */
package j6;

public final class f extends e6.d_2 implements d6.l_2 {
    public static final f n = new f(d_2.class, "next", "next()Lkotlin/text/MatchResult;", 0);

    @Override
    public final Object a(Object obj) {
        d_2 p0 = (d_2) obj;
        e6.e_2.e(p0, "p0");
        return p0.d();
    }

    public f(Class cls, String str, String str2, int i) {
        super(cls, str, str2, i);
    }
}
