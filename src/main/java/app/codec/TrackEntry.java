/*
 * The event a latency report belongs to.
 */
package app.codec;

public enum TrackEntry {
    UNKNOWN_EVENT,
    AGGREGATED_ON_DEVICE_TEXT_DETECTION
}
