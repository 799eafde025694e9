/*
 * A telemetry event as stored: transport name, wall and uptime clocks, payload with its encoding,
 * an optional code and its metadata. Events are immutable; toBuilder makes a copy to change.
 */
package eventstore;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class EventRecord {
    public final String transportName;
    public final long timestampMs;
    public final long uptimeMs;
    public final String payloadEncoding;
    public final byte[] payload;
    public final Integer code;
    public final Map<String, String> metadata;

    public EventRecord(String transportName, long timestampMs, long uptimeMs, String payloadEncoding, byte[] payload,
            Integer code, Map<String, String> metadata) {
        this.transportName = transportName;
        this.timestampMs = timestampMs;
        this.uptimeMs = uptimeMs;
        this.payloadEncoding = payloadEncoding;
        this.payload = payload;
        this.code = code;
        this.metadata = Collections.unmodifiableMap(new HashMap<>(metadata));
    }

    public Builder toBuilder() {
        return new Builder(this);
    }

    /** Copy of an event with more metadata added. */
    public static final class Builder {
        private final EventRecord base;
        private final HashMap<String, String> metadata;

        Builder(EventRecord base) {
            this.base = base;
            this.metadata = new HashMap<>(base.metadata);
        }

        public Builder addMetadata(String name, String value) {
            metadata.put(name, value);
            return this;
        }

        public EventRecord build() {
            return new EventRecord(base.transportName, base.timestampMs, base.uptimeMs, base.payloadEncoding,
                    base.payload, base.code, metadata);
        }
    }
}
