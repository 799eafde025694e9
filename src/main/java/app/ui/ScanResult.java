/*
 * Four fixed outcome constants whose ordinals follow declaration order.
 */
package app.ui;

public enum ScanResult {
    BLACK,
    EMPTY,
    NOT_JAPANESE,
    TEXT;

    ScanResult() {
    }
}
