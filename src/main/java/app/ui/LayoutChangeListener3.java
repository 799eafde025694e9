/*
 * Repositions parts of a LensOverlay after every layout pass. Mode 0 positions the menu; any other
 * mode restores the menu position and then places the close button. The new and old bounds are
 * ignored, so the work runs on each change whatever moved.
 */
package app.ui;

import android.view.View;

public final class LayoutChangeListener3 implements View.OnLayoutChangeListener {
    public final LensOverlay target;
    public final int mode;

    public LayoutChangeListener3(LensOverlay target, int i) {
        this.mode = i;
        this.target = target;
    }

    @Override
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        switch (this.mode) {
            case 0:
                this.target.positionMenu();
                return;
            default:
                this.target.restoreMenuPosition();
                this.target.positionCloseButton();
                return;
        }
    }
}
