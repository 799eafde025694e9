/*
 * Holds a list of items, a list of tags and a count, all fixed at construction.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

public final class ResultBundle {
    public final List items;
    public final ArrayList tags;
    public final int count;

    public ResultBundle(List list, ArrayList arrayList, int count) {
        this.items = list;
        this.tags = arrayList;
        this.count = count;
    }
}
