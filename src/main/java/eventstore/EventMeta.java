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
}
