/*
 * Mutable holder for an enabled flag and a start–end pair, defaulting to false and 0.
 */
package app.ui;

public final class ScrollState {
    public boolean enabled;
    public int start;
    public int end;
}
