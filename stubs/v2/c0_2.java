/*
 * Stand-in for androidx.recyclerview's RecyclerView.LayoutManager under the shrinker's name c0_2:
 * it places the list's item views. b is the list, e the running smooth scroller, o the list's
 * height at the last layout. D gives a child's adapter position, u and v the children, C and z the
 * list's top and bottom padding, q the view shown for a position, i0 asks for a new layout. The
 * placing itself (layoutChildren, scrollVerticallyBy) is the subclass's; this base places nothing.
 */
package v2;

import android.view.View;

import app.ui.LineScroller;

public abstract class c0_2 {
    public t0_2 b;
    public LineScroller e;
    public int o;

    /** The adapter position of a child of the list. */
    public static int D(View child) {
        s0_2 holder = ((d0_2) child.getLayoutParams()).holder;
        return holder == null ? -1 : holder.position;
    }

    public final int v() {
        return b == null ? 0 : b.getChildCount();
    }

    public final View u(int index) {
        return b == null ? null : b.getChildAt(index);
    }

    public final int C() {
        return b == null ? 0 : b.getPaddingTop();
    }

    public final int z() {
        return b == null ? 0 : b.getPaddingBottom();
    }

    /** The child showing the adapter position, or null. */
    public View q(int position) {
        for (int i = 0; i < v(); i++) {
            View child = u(i);
            s0_2 holder = ((d0_2) child.getLayoutParams()).holder;
            if (holder != null && holder.position == position && !holder.needsBind) {
                return child;
            }
        }
        return null;
    }

    public final void i0() {
        if (b != null) {
            b.requestLayout();
        }
    }

    /** Lays out the children for the current adapter; the list has just removed them all. */
    protected void layoutChildren() {
    }

    /** Scrolls by dy (positive toward the end) and gives the distance actually scrolled. */
    protected int scrollVerticallyBy(int dy) {
        return 0;
    }

    protected boolean canScroll(int direction) {
        return false;
    }

    protected int scrollOffset() {
        return 0;
    }

    protected int scrollRange() {
        return b == null ? 0 : b.getHeight();
    }
}
