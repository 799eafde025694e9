/*
 * Three highlight modes (OFF, SEGMENTS, COLORS) that hold no data of their own.
 */
package app.ui;

public enum HighlightMode {
    OFF, SEGMENTS, COLORS;

}
