/*
 * Three fixed sync states, with ordinals in declaration order.
 */
package app.ui;

public enum SyncState {
    НОВОЕ,
    СТОИТ,
    ЗАНОВО
}
