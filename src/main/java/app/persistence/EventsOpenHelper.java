/*
 * Opens the telemetry event database. Each entry of upgrades brings the schema from one version to
 * the next, so a new install runs them all and an update runs the ones it lacks.
 */
package app.persistence;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Opens the telemetry event database with foreign keys on and builds its schema from an ordered
 * list of steps, where entry i moves the schema from version i to i+1. onCreate runs the steps
 * from version 0 and onUpgrade from the stored version, both ending at the requested version.
 * Versions past the list's end add no statements.
 */
public final class EventsOpenHelper extends SQLiteOpenHelper {
    /**
     * Entry 0 creates the base tables and index, and each later entry adds one column. New steps
     * must be appended, since an index is a version number.
     */
    public static final List<String[]> upgrades = Collections.unmodifiableList(Arrays.asList(
            new String[]{
                    "CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL, priority INTEGER NOT NULL, next_request_ms INTEGER NOT NULL)",
                    "CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL, transport_name TEXT NOT NULL, timestamp_ms INTEGER NOT NULL, uptime_ms INTEGER NOT NULL, payload BLOB NOT NULL, code INTEGER, num_attempts INTEGER NOT NULL, FOREIGN KEY (context_id) REFERENCES transport_contexts(_id) ON DELETE CASCADE)",
                    "CREATE TABLE event_metadata (_id INTEGER PRIMARY KEY, event_id INTEGER NOT NULL, name TEXT NOT NULL, value TEXT NOT NULL, FOREIGN KEY (event_id) REFERENCES events(_id) ON DELETE CASCADE)",
                    "CREATE INDEX events_backend_id on events(context_id)"},
            new String[]{"ALTER TABLE transport_contexts ADD COLUMN extras BLOB"},
            new String[]{"ALTER TABLE events ADD COLUMN payload_encoding TEXT"},
            new String[]{"ALTER TABLE events ADD COLUMN inline BOOLEAN NOT NULL DEFAULT 1"}));

    public final int schemaVersion;

    public EventsOpenHelper(int schemaVersion, Context context, String name) {
        super(context, name, null, schemaVersion);
        this.schemaVersion = schemaVersion;
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        // This runs before onCreate and onUpgrade, so the ON DELETE CASCADE clauses take effect
        // and deleting an event also removes its metadata rows.
        db.setForeignKeyConstraintsEnabled(true);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        upgrade(db, 0, schemaVersion);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        upgrade(db, oldVersion, newVersion);
    }

    private static void upgrade(SQLiteDatabase db, int from, int to) {
        // For example, from 2 to 4 runs entries 2 and 3, adding payload_encoding and then inline.
        for (int version = from; version < to && version < upgrades.size(); version++) {
            for (String statement : upgrades.get(version)) {
                db.execSQL(statement);
            }
        }
    }
}
