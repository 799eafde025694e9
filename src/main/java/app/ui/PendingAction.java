/*
 * Enumerates three actions, and their declaration order fixes their ordinals.
 */
package app.ui;

public enum PendingAction {
    KEEP,
    WAIT,
    SHOW;

}
