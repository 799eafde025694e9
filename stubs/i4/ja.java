/*
 * Stand-in for the options of ML Kit's event logger (i4.ja); telemetry is dropped.
 */
package i4;

public final class ja {
}
