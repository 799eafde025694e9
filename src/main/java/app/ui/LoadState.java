/*
 * Four constants, ordinals 0 to 3 in declaration order.
 */
package app.ui;

public enum LoadState {
    WAIT,
    START_LAZY,
    OK,
    FAIL;

    private LoadState() {
    }
}
