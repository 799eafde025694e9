/*
 * Stand-in for androidx.recyclerview's StaggeredGridLayoutManager, reached only through a merged
 * runnable that asks it to check for gaps (v0). The app lays out no staggered grid, so there are
 * never any.
 */
package androidx.recyclerview.widget;

public class StaggeredGridLayoutManager extends v2.c0_2 {
    /** Closes gaps left between spans; this one has none. */
    public final void v0() {
    }
}
