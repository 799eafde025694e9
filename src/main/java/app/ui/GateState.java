/*
 * Enum with three constants, whose declared order fixes their ordinal values at 0, 1 and 2.
 */
package app.ui;

public enum GateState {
   НЕТ, ЖДАТЬ, ОТКРЫТЬ
}
