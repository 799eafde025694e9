/*
 * Stand-in for the event name of an ML Kit log event (i4.l7); telemetry is dropped.
 */
package i4;

public enum l7 {
    INPUT_IMAGE_CONSTRUCTION
}
