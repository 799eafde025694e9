/*
 * The gesture a finished bubble touch resolves to; the bubble view switches on these ordinals (0
 * to 3), so their order matters.
 */
package app.ui;

public enum GestureResult {
    NONE, TAP, DRAG_END, LUPA_END;

    private GestureResult() {
    }
}
