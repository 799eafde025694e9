/*
 * Summarizes a list of LineGroup items into cached fields: whether every item is flagged, the
 * median scale, the group that starts earliest, the group that ends latest, and whether that last
 * group's text ends a sentence. The constructor fills the fields through refresh, and they go
 * stale if the list changes, so refresh must be called again after any edit.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class CueSummary {
    public boolean allFlagged;
    public float medianValue;
    public LineGroup largest;
    public LineGroup smallest;
    public boolean endsSentence;
    public final ArrayList items;

    public CueSummary(ArrayList arrayList) {
        this.items = arrayList;
        refresh();
    }

    public final void refresh() {
        Object lineGroup;
        Object lineGroup2;
        ArrayList arrayList = this.items;
        boolean z = false;
        boolean z2 = false;
        // An empty list counts as not all flagged; otherwise a single unflagged item is enough to
        // make it false.
        if (!arrayList.isEmpty()) {
            z2 = true;
            for (Object item : arrayList) {
                if (((LineGroup) item).unflagged) {
                    z2 = false;
                    break;
                }
            }
        }
        this.allFlagged = z2;
        if (arrayList.isEmpty()) {
            this.medianValue = 0.0f;
        } else {
            ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                arrayList2.add(Float.valueOf(((LineGroup) it.next()).getScale()));
            }
            // Takes the element at index size/2 of the sorted scales, the upper middle for even
            // counts: scales 1, 2, 3, 4 give 3.
            this.medianValue = ((Number) CollectionsKt.sorted(arrayList2).get(arrayList.size() / 2)).floatValue();
        }
        Iterator it2 = arrayList.iterator();
        if (it2.hasNext()) {
            lineGroup = it2.next();
            if (it2.hasNext()) {
                float f = ((LineGroup) lineGroup).metrics.top;
                do {
                    Object next = it2.next();
                    float f2 = ((LineGroup) next).metrics.top;
                    // Strict comparison keeps the first of several groups that share the smallest
                    // start.
                    if (Float.compare(f, f2) > 0) {
                        lineGroup = next;
                        f = f2;
                    }
                } while (it2.hasNext());
            }
        } else {
            lineGroup = null;
        }
        this.smallest = (LineGroup) lineGroup;
        Iterator it3 = arrayList.iterator();
        if (it3.hasNext()) {
            lineGroup2 = it3.next();
            if (it3.hasNext()) {
                float f3 = ((LineGroup) lineGroup2).metrics.bottom;
                do {
                    Object next2 = it3.next();
                    float f4 = ((LineGroup) next2).metrics.bottom;
                    // In the same way, the first group with the greatest end wins ties.
                    if (Float.compare(f3, f4) < 0) {
                        lineGroup2 = next2;
                        f3 = f4;
                    }
                } while (it3.hasNext());
            }
        } else {
            lineGroup2 = null;
        }
        this.largest = (LineGroup) lineGroup2;
        LineGroup lineGroup3 = this.largest;
        String str = lineGroup3 != null ? lineGroup3.text : null;
        if (str == null) {
            str = "";
        }
        String obj = StringsKt.trim(str).toString();
        // drop closing brackets and quotes from the end
        CharSequence trimmed = "";
        // Scanning from the end, the first character that is not a closing bracket or quote sets
        // the cut. For example 「はい。」 becomes 「はい。 and counts as ending a sentence, while text made
        // only of closers leaves trimmed empty and gives false.
        for (int i = obj.length() - 1; i >= 0; i--) {
            if (!StringsKt.contains("」』）)】〕〉》”’", obj.charAt(i), false)) {
                trimmed = obj.subSequence(0, i + 1);
                break;
            }
        }
        String obj2 = trimmed.toString();
        if (obj2.length() > 0) {
            if (obj2.length() == 0) {
                throw new NoSuchElementException("Char sequence is empty.");
            }
            // Only the last remaining character decides, checked against Japanese and ASCII full
            // stops, exclamation marks and question marks.
            if (StringsKt.contains("。！？!?", obj2.charAt(StringsKt.getLastIndex(obj2)), false)) {
                z = true;
            }
        }
        this.endsSentence = z;
    }
}
