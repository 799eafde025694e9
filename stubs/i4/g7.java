/*
 * Stand-in for ML Kit's input-image log event (i4.g7), built from the image details; telemetry is
 * dropped.
 */
package i4;

public final class g7 {
    public g7(f3.k_2 details) {
    }
}
