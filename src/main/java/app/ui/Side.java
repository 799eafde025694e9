/*
 * Defines six named constants and no fields or methods.
 */
package app.ui;

public enum Side {
    LEFT,
    RIGHT,
    BOTTOM,
    ABOVE,
    FALLBACK,
    SHEET
}
