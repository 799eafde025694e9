/*
 * Plain enum of four constants with no fields or behaviour of its own.
 */
package app.ui;

public enum LockState { TAKE, WAIT, STALE, NONE }
