/*
 * Six call states that carry no data; their declaration order sets their ordinals.
 */
package app.ui;

public enum CallState {
    OFFLINE,
    AUTH,
    BUSY,
    REFUSED,
    CANCELLED,
    OTHER
}
