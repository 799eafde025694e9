/*
 * Sorts items in one of three ways chosen by kind, with key holding the selector, the color array
 * or the preferred language; every branch reduces both items to Comparable values and compares
 * them with ComparisonsKt.compareValues.
 */
package app.ui;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

// kind 0: by a selector; kind 1: indexes into a color array, higher saturation first;
// otherwise tracks in the preferred language first
public final class SortComparator implements Comparator {
    public final int kind;
    /**
     * Cast per kind inside compare, so a key of the wrong type fails only when compare runs.
     */
    public final Object key;

    public SortComparator(int i, Object obj) {
        kind = i;
        key = obj;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (kind) {
            case 0:
                Function1 function1 = (Function1) key;
                return ComparisonsKt.compareValues((Comparable) function1.invoke(obj), (Comparable) function1.invoke(obj2));
            case 1:
                // Items are indexes into key; each color's spread is max minus min of its red,
                // green and blue bytes. Operands are swapped, so a larger spread sorts earlier:
                // red 0xFF0000 (255) goes before gray 0x808080 (0).
                int intValue = ((Number) obj2).intValue();
                int[] iArr = (int[]) key;
                int i = iArr[intValue];
                int i2 = (i >> 16) & 0xff;
                int i3 = (i >> 8) & 0xff;
                int i4 = i & 0xff;
                int max = Math.max(i2, Math.max(i3, i4));
                int min = Math.min(i2, Math.min(i3, i4));
                Integer valueOf = Integer.valueOf(max - min);
                int intValue2 = iArr[((Number) obj).intValue()];
                int i5 = (intValue2 >> 16) & 0xff;
                int i6 = (intValue2 >> 8) & 0xff;
                int i7 = intValue2 & 0xff;
                return ComparisonsKt.compareValues(valueOf, Integer.valueOf(Math.max(i5, Math.max(i6, i7)) - Math.min(i5, Math.min(i6, i7))));
            default:
                TrackFacts trackFacts = (TrackFacts) obj;
                String str = (String) key;
                // Matching tracks map to 0 and others to 1; a null key maps everything to 1, so
                // all pairs tie and the order is left as it was.
                Integer valueOf2 = Integer.valueOf((str == null || !Intrinsics.areEqual(trackFacts.language, str)) ? 1 : 0);
                TrackFacts trackFacts2 = (TrackFacts) obj2;
                return ComparisonsKt.compareValues(valueOf2, Integer.valueOf((str == null || !Intrinsics.areEqual(trackFacts2.language, str)) ? 1 : 0));
        }
    }
}
