/*
 * Five touch states in this order: IDLE, PRESS, LUPA, HELD and MOVE.
 */
package app.ui;

public enum TouchState {
    IDLE,
    PRESS,
    LUPA,
    HELD,
    MOVE;
}
