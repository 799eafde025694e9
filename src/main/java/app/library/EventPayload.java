/*
 * One telemetry event ready to log: the statistics it carries and the event code.
 */
package app.library;

public final class EventPayload {
    public final Object stats;
    public final int code;

    public EventPayload(Object stats, int code) {
        this.stats = stats;
        this.code = code;
    }
}
