/*
 * Stand-in for the image source of an ML Kit log event (i4.a7); telemetry is dropped.
 */
package i4;

public enum a7 {
    BITMAP
}
