/*
 * One metadata entry of a stored telemetry event.
 */
package eventstore;

public final class EventMeta {
    public final String name;
    public final String value;

    public EventMeta(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EventMeta)) {
            return false;
        }
        EventMeta that = (EventMeta) other;
        // Two entries are equal when both name and value match; Objects.equals treats two nulls as
        // equal.
        return java.util.Objects.equals(name, that.name) && java.util.Objects.equals(value, that.value);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal entries get equal hashes in
        // sets and maps.
        return java.util.Objects.hash(name, value);
    }
}
