/*
 * The tones a transient message can take, in a fixed order.
 */
package app.ui;

/** Tone of a transient message. */
public enum MessageTone {
 QUIET, ACCENT, SUCCESS, WARNING }
