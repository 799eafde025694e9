/*
 * The three values a sheet setting can take: SHOW, HIDE or ASK.
 */
package app.ui;

public enum SheetState {
    SHOW,
    HIDE,
    ASK
}
