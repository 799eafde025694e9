/*
 * A live read-only view of the random-access list that a BackedMapView holds under one key.
 */
package app.codec;

import java.util.List;
import java.util.RandomAccess;

public final class RandomAccessListView extends PlainListView implements RandomAccess {
    public RandomAccessListView(BackedMapView owner, Object key, List list, Object ancestor) {
        super(owner, key, list, ancestor);
    }
}
