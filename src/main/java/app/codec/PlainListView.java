/*
 * A live read-only view of the list that a BackedMapView holds under one key.
 */
package app.codec;

import java.util.AbstractList;
import java.util.List;

public class PlainListView extends AbstractList {
    public final BackedMapView owner;
    public final Object key;
    public final List list;
    public final Object ancestor;

    public PlainListView(BackedMapView owner, Object key, List list, Object ancestor) {
        this.owner = owner;
        this.key = key;
        this.list = list;
        this.ancestor = ancestor;
    }

    @Override
    public Object get(int index) {
        return list.get(index);
    }

    @Override
    public int size() {
        return list.size();
    }
}
