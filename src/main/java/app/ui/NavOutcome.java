/*
 * Three fixed sync states, with ordinals in declaration order.
 */
package app.ui;

public enum NavOutcome {
    НОВОЕ,
    СТОИТ,
    ЗАНОВО
}
