/*
 * Base of a cached word lookup: nothing found (EmptyState) or the hits found.
 */
package app.ui;

public abstract class ViewState {
    public ViewState() {
    }
}
