/*
 * Four result sources; their declaration order fixes the order of ordinal() and values().
 */
package app.ui;

public enum ResultSource {
    USE, FETCH, WAIT, SYSTEM
}
