/*
 * Stand-in for the image format of an ML Kit log event (i4.f7); telemetry is dropped.
 */
package i4;

public enum f7 {
    BITMAP
}
