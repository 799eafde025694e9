/*
 * Shows an ArrayMapData's pairs as an indexed list of immutable entries, read straight from the
 * source's table and size, so changes to the source show through.
 */
package app.codec;

import com.google.common.base.Preconditions;

import java.util.AbstractMap;
import java.util.Objects;

public final class ArrayMapEntrySet extends EntrySetBase {
    public final ArrayMapData source;

    public ArrayMapEntrySet(ArrayMapData arrayMapData) {
        this.source = arrayMapData;
    }

    @Override
    public final Object get(int i) {
        ArrayMapData arrayMapData = this.source;
        // h7.a gets the index and the source size before any slot of the table is read.
        Preconditions.checkElementIndex(i, arrayMapData.size);
        Object[] table = arrayMapData.table;
        // Keys and values are stored interleaved.
        int i2 = i + i;
        // For index 2 the key is table[4] and the value table[5]. A null in either slot makes
        // requireNonNull throw NullPointerException.
        Object key = table[i2];
        Objects.requireNonNull(key);
        Object value = table[i2 + 1];
        Objects.requireNonNull(value);
        return new AbstractMap.SimpleImmutableEntry(key, value);
    }

    @Override
    public final int size() {
        return this.source.size;
    }
}
