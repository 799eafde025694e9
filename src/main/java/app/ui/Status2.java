/*
 * Three-valued status: OK, MISSING or REJECTED, with no extra data.
 */
package app.ui;

public enum Status2 {
   OK,
   MISSING,
   REJECTED;
}
