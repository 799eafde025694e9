/*
 * Stand-in for the Play-services connection info of a client (v3.y_2): i the per-method telemetry
 * settings.
 */
package v3;

public final class y_2 {
    public c i;
}
