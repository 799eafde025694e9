/*
 * The event store's query presets. defaultBuilder reads stored event metadata as (event id,
 * name, value) rows, the shape CursorGroupMapper groups by event; callers narrow it with
 * whereIn("event_id", ids).
 */
package app.storage;

import app.query.QueryBuilder;

public final class QueryConstants {
    public static final String METADATA_TABLE = "event_metadata";
    public static final String EVENTS_TABLE = "events";

    public static final QueryBuilder defaultBuilder = new QueryBuilder(METADATA_TABLE, "event_id", "name", "value");

    public static final QueryBuilder pendingEvents = new QueryBuilder(EVENTS_TABLE, "_id", "transport_name", "timestamp_ms",
            "uptime_ms", "payload_encoding", "payload", "code", "inline").withOrder("timestamp_ms");

    private QueryConstants() {
    }
}
