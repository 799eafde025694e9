/*
 * Three constants with ordinals 0, 1 and 2 in declared order.
 */
package app.ui;

public enum PromptState {
   ИДЁТ,
   СПРОСИТЬ,
   КОНЕЦ
}
