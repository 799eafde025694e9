/*
 * Shows and hides the overflow part of an action menu.
 */
package app.widget;

public interface OverflowPresenter {
    boolean showOverflow();

    boolean hideOverflow();
}
