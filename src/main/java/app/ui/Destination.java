/*
 * Three exclusive choices, with NONE meaning no lookup at all.
 */
package app.ui;

/** Где искать слова. */
public enum Destination {
  PHONE,
  SERVER,
  NONE;
}
