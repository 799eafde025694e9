/*
 * Seven outcome constants, OK first with ordinal zero, FAILED last.
 */
package app.ui;

public enum MatroskaStatus {
    OK,
    NOT_MATROSKA,
    NO_DECODER,
    NO_TRACK,
    EMPTY,
    TIMED_OUT,
    FAILED
}
