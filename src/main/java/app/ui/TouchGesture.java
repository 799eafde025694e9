/*
 * Three gesture kinds, TAP, MOVE and HOLD, in that order.
 */
package app.ui;

public enum TouchGesture {
    TAP,
    MOVE,
    HOLD;
}
