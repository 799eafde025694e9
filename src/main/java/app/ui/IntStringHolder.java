/*
 * Holds a mutable position and label, with no behaviour of its own.
 */
package app.ui;

public final class IntStringHolder {
    public int position;
    public String label;
}
