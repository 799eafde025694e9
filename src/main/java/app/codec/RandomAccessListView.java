/*
 * A live read-only view of the random-access list that a BackedMapView holds under one key.
 */
package app.codec;

import java.util.AbstractList;
import java.util.List;
import java.util.RandomAccess;

public final class RandomAccessListView extends AbstractList implements RandomAccess {
    public final BackedMapView owner;
    public final Object key;
    public final List list;
    public final Object ancestor;

    public RandomAccessListView(BackedMapView owner, Object key, List list, Object ancestor) {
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
