/*
 * Three constants, ordinals 0 to 2 in declaration order.
 */
package app.ui;

public enum Variant {
    PRIMARY,
    SECONDARY,
    DANGER;

    private Variant() {
    }
}
