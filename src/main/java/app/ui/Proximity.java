/*
 * Three ordered constants: ТЕКУЩАЯ, СОСЕДНЯЯ and ДАЛЬНЯЯ, with no extra state.
 */
package app.ui;

public enum Proximity {
    ТЕКУЩАЯ,
    СОСЕДНЯЯ,
    ДАЛЬНЯЯ;
}
