/*
 * Stand-in for androidx.recyclerview's LinearLayoutManager, vertical only: items stack from the top
 * of the list. A layout starts from an anchor (the pending position x with offset y below the top
 * padding when one was asked for, else the first child where it stands), fills down to the bottom
 * and then up, and closes a gap left at either end. Scrolling moves the children, adds items that
 * come into view and recycles those that leave; it stops at the first item's top and the last
 * item's bottom. F0 finds a visible child, z is saved state to restore (none is kept here).
 */
package androidx.recyclerview.widget;

import android.view.View;

import v2.c0_2;
import v2.d0_2;
import v2.q_2;

public class LinearLayoutManager extends c0_2 {
    /** Pending scroll position, -1 for none. */
    public int x = -1;
    /** Offset of the pending position below the top padding. */
    public int y;
    public q_2 z;

    /** The first child in [from, to) that is visible at all (or wholly, when asked). */
    public final View F0(int from, int to, boolean completelyVisible) {
        int top = C();
        int bottom = o - z();
        int step = to > from ? 1 : -1;
        for (int i = from; i != to; i += step) {
            View child = u(i);
            int childTop = child.getTop();
            int childBottom = child.getBottom();
            boolean visible = completelyVisible ? childTop >= top && childBottom <= bottom
                    : childTop < bottom && childBottom > top;
            if (visible) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void layoutChildren() {
        int count = b.itemCount();
        if (count == 0) {
            x = -1;
            return;
        }
        int anchor;
        int anchorTop;
        if (x >= 0) {
            anchor = Math.min(x, count - 1);
            anchorTop = C() + y;
            x = -1;
            y = 0;
        } else if (firstPosition >= 0) {
            anchor = Math.min(firstPosition, count - 1);
            anchorTop = firstTop;
        } else {
            anchor = 0;
            anchorTop = C();
        }
        fillDown(anchor, anchorTop);
        fillUp(anchor - 1, anchorTop);
        if (v() > 0) {
            View last = u(v() - 1);
            int lastPosition = D(last);
            int gapBelow = (o - z()) - bottomOf(last);
            if (lastPosition == count - 1 && gapBelow > 0) {
                View first = u(0);
                int room = D(first) > 0 ? gapBelow : Math.max(0, Math.min(gapBelow, C() - topOf(first)));
                offsetChildren(room);
                fillUp(D(u(0)) - 1, topOf(u(0)));
            }
            View first = u(0);
            int gapAbove = topOf(first) - C();
            if (D(first) == 0 && gapAbove > 0) {
                offsetChildren(-gapAbove);
                View end = u(v() - 1);
                fillDown(D(end) + 1, bottomOf(end));
            }
        }
        remember();
    }

    @Override
    protected int scrollVerticallyBy(int dy) {
        if (v() == 0 || dy == 0) {
            return 0;
        }
        int count = b.itemCount();
        int fillTop = b.getClipToPadding() ? C() : 0;
        int fillBottom = b.getClipToPadding() ? o - z() : o;
        if (dy > 0) {
            View last = u(v() - 1);
            fillDown(D(last) + 1, bottomOf(last), fillBottom + dy);
            last = u(v() - 1);
            if (D(last) == count - 1) {
                dy = Math.min(dy, Math.max(0, bottomOf(last) - (o - z())));
            }
        } else {
            View first = u(0);
            fillUp(D(first) - 1, topOf(first), fillTop + dy);
            first = u(0);
            if (D(first) == 0) {
                dy = Math.max(dy, -Math.max(0, C() - topOf(first)));
            }
        }
        offsetChildren(-dy);
        for (int i = v() - 1; i >= 0; i--) {
            View child = u(i);
            if (bottomOf(child) <= fillTop || topOf(child) >= fillBottom) {
                if (v() > 1) {
                    b.recycleItemView(child);
                }
            }
        }
        remember();
        return dy;
    }

    @Override
    protected boolean canScroll(int direction) {
        if (v() == 0) {
            return false;
        }
        if (direction > 0) {
            View last = u(v() - 1);
            return D(last) < b.itemCount() - 1 || bottomOf(last) > o - z();
        }
        View first = u(0);
        return D(first) > 0 || topOf(first) < C();
    }

    @Override
    protected int scrollOffset() {
        if (v() == 0) {
            return 0;
        }
        View first = u(0);
        return Math.round(D(first) * averageHeight()) + C() - topOf(first);
    }

    @Override
    protected int scrollRange() {
        return Math.round(b.itemCount() * averageHeight()) + C() + z();
    }

    private int firstPosition = -1;
    private int firstTop;

    private void remember() {
        if (v() > 0) {
            firstPosition = D(u(0));
            firstTop = topOf(u(0));
        } else {
            firstPosition = -1;
        }
    }

    private float averageHeight() {
        int n = v();
        if (n == 0) {
            return 0;
        }
        return (bottomOf(u(n - 1)) - topOf(u(0))) / (float) n;
    }

    private void fillDown(int position, int top) {
        fillDown(position, top, b.getClipToPadding() ? o - z() : o);
    }

    private void fillDown(int position, int top, int limit) {
        int count = b.itemCount();
        while (position < count && top < limit) {
            View view = b.addItemView(position, v());
            top = place(view, top);
            position++;
        }
    }

    private void fillUp(int position, int bottom) {
        fillUp(position, bottom, b.getClipToPadding() ? C() : 0);
    }

    private void fillUp(int position, int bottom, int limit) {
        while (position >= 0 && bottom > limit) {
            View view = b.addItemView(position, 0);
            d0_2 params = (d0_2) view.getLayoutParams();
            int height = view.getMeasuredHeight() + params.topMargin + params.bottomMargin;
            place(view, bottom - height);
            bottom -= height;
            position--;
        }
    }

    /** Lays the view out with its top margin starting at top; gives the bottom below its margin. */
    private int place(View view, int top) {
        d0_2 params = (d0_2) view.getLayoutParams();
        int left = b.getPaddingLeft() + params.leftMargin;
        int childTop = top + params.topMargin;
        view.layout(left, childTop, left + view.getMeasuredWidth(), childTop + view.getMeasuredHeight());
        return childTop + view.getMeasuredHeight() + params.bottomMargin;
    }

    private void offsetChildren(int dy) {
        for (int i = 0; i < v(); i++) {
            u(i).offsetTopAndBottom(dy);
        }
    }

    private static int topOf(View child) {
        return child.getTop() - ((d0_2) child.getLayoutParams()).topMargin;
    }

    private static int bottomOf(View child) {
        return child.getBottom() + ((d0_2) child.getLayoutParams()).bottomMargin;
    }
}
