/*
 * Two values a panel choice can take: close or stay.
 */
package app.ui;

public enum PanelAction {
    CLOSE,
    STAY;

    PanelAction() {
    }
}
