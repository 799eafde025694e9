/*
 * Base of a list's layouts: it reads children and padding off the list it serves, and width is
 * the list's width at the last layout (set by onLayoutPass).
 */
package app.recycler;

import android.view.View;

public abstract class ListLayout extends v2.c0_2 {
    public int width;

    public final View getChildAt(int index) {
        return u(index);
    }

    public final int getChildCount() {
        return v();
    }

    public final int getPaddingLeft() {
        return this.b == null ? 0 : this.b.getPaddingLeft();
    }

    public final int getPaddingRight() {
        return this.b == null ? 0 : this.b.getPaddingRight();
    }

    /** Records the list's size for this layout pass. */
    public final void onLayoutPass() {
        this.width = this.b == null ? 0 : this.b.getWidth();
        this.o = this.b == null ? 0 : this.b.getHeight();
    }
}
