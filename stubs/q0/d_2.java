/*
 * Stand-in for media3's CustomSpanBundler: a puts one span of a Spanned into a Bundle under the
 * keys a (start), b (end), c (flags), d (type code) and e (the span's own data).
 */
package q0;

import android.os.Bundle;
import android.text.Spanned;

public final class d_2 {
    public static final String a = "0";
    public static final String b = "1";
    public static final String c = "2";
    public static final String d = "3";
    public static final String e = "4";

    private d_2() {
    }

    public static Bundle a(Spanned spanned, Object span, int type, Bundle data) {
        Bundle bundle = new Bundle();
        bundle.putInt(a, spanned.getSpanStart(span));
        bundle.putInt(b, spanned.getSpanEnd(span));
        bundle.putInt(c, spanned.getSpanFlags(span));
        bundle.putInt(d, type);
        if (data != null) {
            bundle.putBundle(e, data);
        }
        return bundle;
    }
}
