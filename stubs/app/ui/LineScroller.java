/*
 * Stand-in for androidx.recyclerview's smooth scroller as the app names it (LineScroller): it
 * scrolls a list until the item at target position a is in view and then brings that item's top to
 * the list's top padding. b is the list, c its layout manager, d the flag for the first frame, e the
 * running flag, f the target view once found, h whether it was ever started; d() stops it. The
 * list's flinger calls onAnimationFrame once per frame while it runs.
 */
package app.ui;

import android.content.Context;
import android.view.View;

public class LineScroller {
    public int a = -1;
    public v2.t0_2 b;
    public v2.c0_2 c;
    public boolean d;
    public boolean e;
    public View f;
    public boolean h;

    public LineScroller(Context context) {
    }

    /** Stops scrolling toward the target. */
    public final void d() {
        if (!e) {
            return;
        }
        e = false;
        d = false;
        f = null;
        if (b != null) {
            b.k0.a = -1;
        }
        if (c != null && c.e == this) {
            c.e = null;
        }
    }

    /** One frame: aim at the target once it is laid out, otherwise keep moving toward it; stop when no line is laid out. */
    public final void onAnimationFrame() {
        if (!e || b == null || c == null) {
            d();
            return;
        }
        d = false;
        View target = c.q(a);
        if (target != null) {
            f = target;
            int distance = target.getTop() - ((android.view.ViewGroup.MarginLayoutParams) target.getLayoutParams()).topMargin
                    - b.getPaddingTop();
            v2.t0_2 list = b;
            d();
            if (distance != 0) {
                list.h0.smoothScrollBy(distance, durationFor(distance, list));
            }
            return;
        }
        if (!b.h0.h.isFinished()) {
            return;
        }
        // A list with no laid-out lines (hidden, or not yet measured) has nothing to seek through.
        if (c.v() == 0) {
            d();
            return;
        }
        int firstPosition = v2.c0_2.D(c.u(0));
        int direction = a < firstPosition ? -1 : 1;
        int distance = direction * Math.max(1, b.getHeight());
        b.h0.smoothScrollBy(distance, durationFor(distance, b));
    }

    /** About a screen per 250 ms, and never under 100 ms. */
    private static int durationFor(int distance, v2.t0_2 list) {
        int height = Math.max(1, list.getHeight());
        return Math.max(100, (int) (250L * Math.abs(distance) / height));
    }
}
