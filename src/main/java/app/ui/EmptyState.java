/*
 * Shared single instance of a ViewState subclass that adds no members.
 */
package app.ui;

public final class EmptyState extends ViewState {
    public static final EmptyState instance = new EmptyState();
}
