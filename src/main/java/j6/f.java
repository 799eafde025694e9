/*
 * Wraps d_2.d() as a one-argument function that steps a match to the next one; n is the shared
 * instance.
 */
package j6;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class f extends FunctionReferenceImpl implements Function1 {
    public static final f n = new f(d_2.class, "next", "next()Lkotlin/text/MatchResult;", 0);

    @Override
    public final Object invoke(Object obj) {
        d_2 p0 = (d_2) obj;
        Intrinsics.checkNotNullParameter(p0, "p0");
        return p0.d();
    }

    public f(Class cls, String str, String str2, int i) {
        super(1, cls, str, str2, i);
    }
}
