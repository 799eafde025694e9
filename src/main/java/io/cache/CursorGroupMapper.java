/*
 * Groups cursor rows into a map from a long key to a set of label pairs. apply walks the cursor
 * from its current position, uses column 0 as the key and columns 1 and 2 as the pair, and adds to
 * the map the constructor received, so results build up across calls. It always returns null, so
 * callers read the outcome from cursorGroups.
 */
package io.cache;

import android.database.Cursor;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import app.query.QueryBuilder;
import app.storage.QueryConstants;

import eventstore.EventMeta;
import eventstore.StoreFunction;

public final class CursorGroupMapper implements StoreFunction {

    public final HashMap cursorGroups;

    public CursorGroupMapper(HashMap cursorGroups) {
        this.cursorGroups = cursorGroups;
    }

    public CursorGroupMapper(Set set){
        HashMap hashMap = new HashMap<>();

        Iterator iterator = set.iterator();
        while (iterator.hasNext()) {
            CacheSource source = (CacheSource) iterator.next();
            hashMap.put(source.key, source.value);
        }
        this.cursorGroups = hashMap;
    }

    @Override
    public Object apply(Object obj) {
        Cursor cursor = (Cursor) obj;
        QueryBuilder builder = QueryConstants.defaultBuilder;
        while (cursor.moveToNext()) {
            Cursor cursor2 = cursor;
            long j = cursor.getLong(0);
            HashMap hashMap = cursorGroups;
            Long valueOf = j;
            Object obj2 = hashMap.get(valueOf);
            // The first row for a key creates its set, and later rows with that key add to the
            // same set. Example: rows (5,a,b), (5,c,d), (7,e,f) give 5 → {(a,b),(c,d)} and 7 →
            // {(e,f)}.
            if (obj2 == null) {
                obj2 = new HashSet();
                hashMap.put(valueOf, obj2);
            }
            ((Set) obj2).add((EventMeta) new EventMeta(cursor2.getString(1), cursor2.getString(2)));
            cursor = cursor2;
        }
        return null;
    }
}
