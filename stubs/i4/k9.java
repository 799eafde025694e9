/*
 * Stand-in for an ML Kit log-event part (i4.k9); telemetry is dropped.
 */
package i4;

public final class k9 {
}
