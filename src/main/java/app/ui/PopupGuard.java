/*
 * Counts the pop-up windows a page opened without a user gesture; the browser refuses them once
 * there is one.
 */
package app.ui;

public final class PopupGuard {
    public int count;

    public final void record() {
        this.count++;
    }

    public final void reset() {
        this.count = 0;
    }
}
