/*
 * Five layout choices: above, left, right, below or squeezed.
 */
package app.ui;

public enum Placement {
    ABOVE,
    LEFT,
    RIGHT,
    BELOW,
    SQUEEZED
}
