/*
 * Lists five modes: NOTHING, LUPA_START, LUPA_MOVE, MOVE_START and MOVE.
 */
package app.ui;

public enum LupaMode { NOTHING, LUPA_START, LUPA_MOVE, MOVE_START, MOVE }
