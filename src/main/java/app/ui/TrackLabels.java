/*
 * Builds a display label for a media track from its name, its language code and its index. The
 * language is lowercased, and the part returned by j6.i_2.C with '-' is looked up in a table of
 * common codes that map to string resources. Unknown codes pass through unchanged. The result is
 * the name, the language label, or both together; only when neither is usable is a numbered
 * fallback resource with the index returned.
 */
package app.ui;

import fun.garvevia.app.R;

import java.util.Locale;
import java.util.Set;

public abstract class TrackLabels {

    public static final Set knownIds = i4.t8.b(new Long[]{524531317L, 374648427L, 357149030L, 475249515L, 272869232L, 307544935L, 423732329L, 290298740L});

    public static final String label(int i, String str, String str2) {
        String mutableList;
        e6.e_2.e(str, "name");
        e6.e_2.e(str2, "language");
        String lang = j6.i_2.G(str2).toString();
        // Locale.ROOT keeps lowercasing independent of the device locale.
        Locale locale = Locale.ROOT;
        String lowerCase = lang.toLowerCase(locale);
        e6.e_2.d(lowerCase, "toLowerCase(...)");
        String substringBefore = j6.i_2.C(lowerCase, '-');
        boolean z = false;
        if (substringBefore.length() == 0) {
            mutableList = "";
        } else {
            // Two- and three-letter codes for the same language share one resource, and "und" maps
            // to an empty label. The table is rebuilt on every call with a non-empty code.
            mutableList = (String) s5.v_2.d(new r5.a_2[]{new r5.a_2("jpn", Strings.get(R.string.mk_yaponskaya)), new r5.a_2("ja", Strings.get(R.string.mk_yaponskaya)), new r5.a_2("rus", Strings.get(R.string.mk_russkaya)), new r5.a_2("ru", Strings.get(R.string.mk_russkaya)), new r5.a_2("eng", Strings.get(R.string.mk_angliyskaya)), new r5.a_2("en", Strings.get(R.string.mk_angliyskaya)), new r5.a_2("und", ""), new r5.a_2("mul", Strings.get(R.string.mk_raznye))}).get(substringBefore);
            if (mutableList == null) {
                mutableList = substringBefore;
            }
        }
        String lowerCase2 = j6.i_2.F(5, mutableList).toLowerCase(locale);
        e6.e_2.d(lowerCase2, "toLowerCase(...)");
        if (lowerCase2.length() > 0) {
            String lowerCase3 = str.toLowerCase(locale);
            e6.e_2.d(lowerCase3, "toLowerCase(...)");
            if (j6.i_2.l(lowerCase3, lowerCase2, false)) {
                z = true;
            }
        }
        if (!j6.i_2.t(str) && (j6.i_2.t(mutableList) || z)) {
            return str;
        }
        if (!j6.i_2.t(str)) {
            // Name and label are joined with " · ", so a name "Full" and a label L give "Full ·
            // L".
            return androidx.media3.decoder.ffmpeg.i_2.l(str, " · ", mutableList);
        }
        if (!j6.i_2.t(mutableList)) {
            return mutableList;
        }
        d6.p_2 resolver = Strings.resolver;
        // Reached only when both the name and the label fail the j6.i_2.t check. The index i fills
        // the resource's format argument.
        return Strings.get(R.string.mk_dorozhka_1_s, i);
    }
}
