/*
 * Telemetry events waiting for delivery, kept in SQLite. Reads run inside one transaction through
 * runInTransaction; old events are removed by age (config.maxAgeMillis) and at most
 * config.loadBatchSize are loaded at a time.
 */
package app.persistence;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.clock.WallTimeSource;

import eventstore.StoreFunction;

import transport.DeliveryContext;

public final class EventStore {
    public final EventsOpenHelper helper;
    public final WallTimeSource clock;
    public final Config config;

    public EventStore(EventsOpenHelper helper, WallTimeSource clock, Config config) {
        this.helper = helper;
        this.clock = clock;
        this.config = config;
    }

    public SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }

    public Object runInTransaction(StoreFunction function) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            Object result = function.apply(db);
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    /** Row id of the delivery context, or null when no event was stored for it yet. */
    public static Long contextIdOf(SQLiteDatabase db, DeliveryContext context) {
        String selection = "backend_name = ? and priority = ?";
        String[] args = {context.backendName, String.valueOf(context.priority)};
        Cursor cursor = db.query("transport_contexts", new String[]{"_id"}, selection, args, null, null, null);
        try {
            return cursor.moveToNext() ? Long.valueOf(cursor.getLong(0)) : null;
        } finally {
            cursor.close();
        }
    }

    public static Object readCursor(Cursor cursor, StoreFunction function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    /** Store limits: how old events may get and how many are loaded per batch. */
    public static final class Config {
        public final long maxAgeMillis;
        public final int loadBatchSize;

        public Config(long maxAgeMillis, int loadBatchSize) {
            this.maxAgeMillis = maxAgeMillis;
            this.loadBatchSize = loadBatchSize;
        }
    }
}
