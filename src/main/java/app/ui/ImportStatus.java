/*
 * Three fixed import states, with ordinals in declaration order.
 */
package app.ui;

public enum ImportStatus {
    ИДЁТ,
    НАЗАД,
    СНЯТЬ
}
