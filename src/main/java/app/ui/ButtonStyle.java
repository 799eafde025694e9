/*
 * Declares four button style constants that carry no fields or behaviour.
 */
package app.ui;

public enum ButtonStyle {
    ПРОСТОЙ,
    ВЫБОР,
    АКЦЕНТ,
    МЯГКИЙ;

}
