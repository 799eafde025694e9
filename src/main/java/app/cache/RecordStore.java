/*
 * Small keyed store that keeps at most a fixed number of records, dropping the least recently
 * used one when full.
 */
package app.cache;

import java.util.LinkedHashMap;
import java.util.Map;

public final class RecordStore {
    public final int capacity;
    private final LinkedHashMap<Object, Object> records;

    public RecordStore(int capacity) {
        this.capacity = capacity;
        this.records = new LinkedHashMap<Object, Object>(capacity, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<Object, Object> eldest) {
                return size() > RecordStore.this.capacity;
            }
        };
    }

    public synchronized Object get(Object key) {
        return records.get(key);
    }

    public synchronized void put(Object key, Object value) {
        records.put(key, value);
    }
}
