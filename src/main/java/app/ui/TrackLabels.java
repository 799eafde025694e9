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
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public abstract class TrackLabels {

    public static final Set knownIds = SetsKt.setOf(new Long[]{524531317L, 374648427L, 357149030L, 475249515L, 272869232L, 307544935L, 423732329L, 290298740L});

    public static final String label(int i, String str, String str2) {
        String mutableList;
        Intrinsics.checkNotNullParameter(str, "name");
        Intrinsics.checkNotNullParameter(str2, "language");
        String lang = StringsKt.trim(str2).toString();
        // Locale.ROOT keeps lowercasing independent of the device locale.
        Locale locale = Locale.ROOT;
        String lowerCase = lang.toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        String substringBefore = StringsKt.substringBefore(lowerCase, '-', lowerCase);
        boolean z = false;
        if (substringBefore.length() == 0) {
            mutableList = "";
        } else {
            // Two- and three-letter codes for the same language share one resource, and "und" maps
            // to an empty label. The table is rebuilt on every call with a non-empty code.
            mutableList = (String) MapsKt.mapOf(new Pair[]{new Pair("jpn", LocaleResources.get(R.string.mk_yaponskaya)), new Pair("ja", LocaleResources.get(R.string.mk_yaponskaya)), new Pair("rus", LocaleResources.get(R.string.mk_russkaya)), new Pair("ru", LocaleResources.get(R.string.mk_russkaya)), new Pair("eng", LocaleResources.get(R.string.mk_angliyskaya)), new Pair("en", LocaleResources.get(R.string.mk_angliyskaya)), new Pair("und", ""), new Pair("mul", LocaleResources.get(R.string.mk_raznye))}).get(substringBefore);
            if (mutableList == null) {
                mutableList = substringBefore;
            }
        }
        String lowerCase2 = StringsKt.take(mutableList, 5).toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(lowerCase2, "toLowerCase(...)");
        if (lowerCase2.length() > 0) {
            String lowerCase3 = str.toLowerCase(locale);
            Intrinsics.checkNotNullExpressionValue(lowerCase3, "toLowerCase(...)");
            if (StringsKt.contains(lowerCase3, lowerCase2, false)) {
                z = true;
            }
        }
        if (!StringsKt.isBlank(str) && (StringsKt.isBlank(mutableList) || z)) {
            return str;
        }
        if (!StringsKt.isBlank(str)) {
            // Name and label are joined with " · ", so a name "Full" and a label L give "Full ·
            // L".
            return androidx.media3.decoder.ffmpeg.i_2.l(str, " · ", mutableList);
        }
        if (!StringsKt.isBlank(mutableList)) {
            return mutableList;
        }
        Function2 resolver = LocaleResources.stringFormatter;
        // Reached only when both the name and the label fail the j6.i_2.t check. The index i fills
        // the resource's format argument.
        return LocaleResources.get(R.string.mk_dorozhka_1_s, i);
    }
}
