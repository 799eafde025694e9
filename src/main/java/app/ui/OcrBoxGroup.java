/*
 * Summarises a list of LineGroup items into three cached values: whether every item is reversed,
 * the median of their scales, and the union of their metrics boxes. recompute runs from the
 * constructor. These fields do not follow later changes to items until recompute is called again.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class OcrBoxGroup {

    public final ArrayList items;
    public float median;
    public OcrBox bounds;
    public boolean allDone;

    public OcrBoxGroup(ArrayList items) {
        this.items = items;
        this.bounds = new OcrBox(0.0f, 0.0f, 0.0f, 0.0f);
        recompute();
    }

    public final void recompute() {
        boolean allDone = true;
        ArrayList items = this.items;
        if (!items.isEmpty()) {
            Iterator it = items.iterator();
            while (it.hasNext()) {
                // allDone stays true only if every item is reversed.
                if (!((LineGroup) it.next()).reversed) {
                    allDone = false;
                    break;
                }
            }
        }
        this.allDone = allDone;
        ArrayList scales = new ArrayList(CollectionsKt.collectionSizeOrDefault(items, 10));
        Iterator it2 = items.iterator();
        while (it2.hasNext()) {
            scales.add(Float.valueOf(((LineGroup) it2.next()).getScale()));
        }
        List sortedScales = CollectionsKt.sorted(scales);
        // Index size/2 picks the upper median for even counts, so scales 1,2,3,4 give 3. An empty
        // list throws here, so items must hold at least one entry.
        this.median = ((Number) sortedScales.get(items.size() / 2)).floatValue();
        ArrayList metrics = new ArrayList(CollectionsKt.collectionSizeOrDefault(items, 10));
        Iterator it3 = items.iterator();
        while (it3.hasNext()) {
            metrics.add(((LineGroup) it3.next()).metrics);
        }
        Iterator it4 = metrics.iterator();
        if (!it4.hasNext()) {
            throw new UnsupportedOperationException("Empty collection can't be reduced.");
        }
        // Bounds start from the first box and grow by union with each later one.
        OcrBox acc = (OcrBox) it4.next();
        while (it4.hasNext()) {
            Object operation = (OcrBox) it4.next();
            acc = acc.union((OcrBox) operation);
        }
        this.bounds = acc;
    }
}
