/*
 * Reads event_metadata rows (event id, name, value) from a cursor and groups them per event id.
 */
package collect;

import android.database.Cursor;

import eventstore.EventMeta;
import eventstore.StoreFunction;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Results go only into the caller's target map, and apply always returns null. Column 0 is read as
 * the event id, column 1 as the name and column 2 as the value.
 */
public final class MetadataCollector implements StoreFunction {
    public final Map<Long, Set<EventMeta>> target;

    public MetadataCollector(Map<Long, Set<EventMeta>> target) {
        this.target = target;
    }

    @Override
    public Object apply(Object input) {
        Cursor cursor = (Cursor) input;
        // Reading starts at the cursor's current position, so rows it has already passed are not
        // read, and the cursor is left open.
        while (cursor.moveToNext()) {
            long eventId = cursor.getLong(0);
            // Rows for an id that already has a set in target are added to that set rather than
            // replacing it, so several calls can fill one map.
            Set<EventMeta> entries = target.get(eventId);
            if (entries == null) {
                entries = new HashSet<>();
                target.put(eventId, entries);
            }
            entries.add(new EventMeta(cursor.getString(1), cursor.getString(2)));
        }
        return null;
    }
}
