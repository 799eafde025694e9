/*
 * Posted to a view to give it new padding after a layout pass. Kind 2 sets the same start and end
 * padding and keeps the top and bottom padding.
 */
package tasks;

import android.view.View;

public final class PaddingRunnable implements Runnable {
    public final int padding;
    public final int kind;
    public final View view;

    public PaddingRunnable(int padding, int kind, View view) {
        this.padding = padding;
        this.kind = kind;
        this.view = view;
    }

    @Override
    public void run() {
        if (kind == 2) {
            view.setPaddingRelative(padding, view.getPaddingTop(), padding, view.getPaddingBottom());
        }
    }
}
