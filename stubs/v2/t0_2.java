/*
 * Stand-in for androidx.recyclerview's RecyclerView under the shrinker's name t0_2: a vertical list
 * that shows an adapter's items through a layout manager (s), recycling item views by view type.
 * It scrolls by touch drags and flings (the flinger h0 runs flings and smooth scrolls), tells its
 * scroll listeners (m0) about state changes and scrolls, and finds the holder of a child (G) or of
 * an adapter position (E). k0.a is the position a smooth scroll is heading for. Items do not
 * animate and no item decorations are drawn.
 */
package v2;

import android.content.Context;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Unlike the library's RecyclerView, it builds every layout pass from nothing. The current
 * children are taken off, and the layout manager adds each view it wants through addItemView.
 * Holders it does not ask for go into a per-type scrap pool, which has no size limit here, whereas
 * the library caps each type. Measuring, the vertical extent and every horizontal scroll value
 * follow fixed rules of its own instead of coming from the layout manager.
 */
public class t0_2 extends ViewGroup {
    public c0_2 s;
    public final r0_2 h0;
    public final State k0 = new State();
    public ArrayList<f0_2> m0;

    private w_2 adapter;
    private int scrollState;
    private final SparseArray<ArrayList<s0_2>> scrap = new SparseArray<>();
    private final SparseArray<s0_2> detached = new SparseArray<>();

    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private VelocityTracker velocityTracker;
    private int activePointerId = -1;
    private float lastTouchY;
    private float downTouchY;

    public t0_2(Context context) {
        super(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        h0 = new r0_2(this);
        setFocusableInTouchMode(true);
    }

    /** Where a smooth scroll is heading: a is the target position, -1 for none. */
    public static final class State {
        public int a = -1;
    }

    public void setLayoutManager(c0_2 layoutManager) {
        if (s != null) {
            s.b = null;
        }
        s = layoutManager;
        if (layoutManager != null) {
            layoutManager.b = this;
        }
        requestLayout();
    }

    public void setAdapter(w_2 newAdapter) {
        if (adapter != null) {
            adapter.a.list = null;
        }
        removeAllViewsInLayout();
        scrap.clear();
        detached.clear();
        adapter = newAdapter;
        if (newAdapter != null) {
            newAdapter.a.list = this;
        }
        requestLayout();
    }

    public w_2 getAdapter() {
        return adapter;
    }

    /** Items don't animate in this list; the animator is not kept. */
    public void setItemAnimator(Object animator) {
    }

    public int getScrollState() {
        return scrollState;
    }

    public void setScrollState(int state) {
        if (state == scrollState) {
            return;
        }
        scrollState = state;
        if (state != 2) {
            h0.stop();
        }
        if (m0 != null) {
            for (int i = m0.size() - 1; i >= 0; i--) {
                m0.get(i).a(this, state);
            }
        }
    }

    /** The holder of a child view. */
    public s0_2 G(View child) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        return params instanceof d0_2 ? ((d0_2) params).holder : null;
    }

    /** The holder shown for an adapter position, or null when that item isn't laid out. */
    public s0_2 E(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            s0_2 holder = G(getChildAt(i));
            if (holder != null && holder.position == position && !holder.needsBind) {
                return holder;
            }
        }
        return null;
    }

    /** The adapter position of a holder, or -1 when it isn't bound in this list. */
    public int F(s0_2 holder) {
        if (holder.q != this || holder.needsBind) {
            return -1;
        }
        return holder.position;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // It never measures the items and takes its size from the spec alone, so a wrap_content
        // list fills the room it is offered rather than fitting its content. The library passes
        // measuring to the layout manager.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (s == null) {
            return;
        }
        s.o = getHeight();
        if (adapter == null) {
            removeAllViewsInLayout();
            return;
        }
        for (int i = getChildCount() - 1; i >= 0; i--) {
            s0_2 holder = G(getChildAt(i));
            if (holder != null) {
                detached.put(holder.position, holder);
            }
        }
        // The library detaches attached views and keeps them as scrap without removing them. Here
        // every child is removed, and any holder the layout manager does not take back from
        // detached is returned to scrap after layoutChildren.
        removeAllViewsInLayout();
        s.layoutChildren();
        for (int i = 0; i < detached.size(); i++) {
            putInScrap(detached.valueAt(i));
        }
        detached.clear();
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new d0_2(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(android.util.AttributeSet attrs) {
        return new d0_2(new ViewGroup.MarginLayoutParams(getContext(), attrs));
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
        if (params instanceof ViewGroup.MarginLayoutParams) {
            return new d0_2((ViewGroup.MarginLayoutParams) params);
        }
        return new d0_2(params);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams params) {
        return params instanceof d0_2;
    }

    /** The number of items in the adapter. */
    public final int itemCount() {
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /**
     * A measured view for the position, added to the list at the given child index: the holder
     * that showed the position before this layout when it is still valid, else a recycled or new
     * holder bound to the position.
     */
    public final View addItemView(int position, int index) {
        int type = adapter.getItemViewType(position);
        s0_2 holder = detached.get(position);
        if (holder != null) {
            detached.remove(position);
            if (holder.itemViewType != type) {
                putInScrap(holder);
                holder = null;
            }
        }
        if (holder == null) {
            ArrayList<s0_2> pool = scrap.get(type);
            if (pool != null && !pool.isEmpty()) {
                holder = pool.remove(pool.size() - 1);
            } else {
                holder = adapter.onCreateViewHolder(this, type);
                holder.itemViewType = type;
            }
            holder.needsBind = true;
        }
        if (holder.needsBind || holder.position != position) {
            holder.q = this;
            holder.r = adapter;
            holder.position = position;
            adapter.onBindViewHolder(holder, position);
            holder.needsBind = false;
        }
        View view = holder.itemView;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        d0_2 itemParams;
        if (params instanceof d0_2) {
            itemParams = (d0_2) params;
        } else {
            itemParams = (d0_2) (params == null ? generateDefaultLayoutParams() : generateLayoutParams(params));
        }
        itemParams.holder = holder;
        addViewInLayout(view, index, itemParams, true);
        int widthSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                getPaddingLeft() + getPaddingRight() + itemParams.leftMargin + itemParams.rightMargin, itemParams.width);
        int heightSpec = itemParams.height >= 0
                ? MeasureSpec.makeMeasureSpec(itemParams.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        return view;
    }

    /** Takes a child that scrolled out of view off the list and keeps its holder for reuse. */
    public final void recycleItemView(View child) {
        s0_2 holder = G(child);
        removeViewInLayout(child);
        if (holder != null) {
            putInScrap(holder);
        }
    }

    private void putInScrap(s0_2 holder) {
        holder.needsBind = true;
        holder.q = null;
        ArrayList<s0_2> pool = scrap.get(holder.itemViewType);
        if (pool == null) {
            pool = new ArrayList<>();
            scrap.put(holder.itemViewType, pool);
        }
        pool.add(holder);
    }

    final void onDataSetChanged() {
        for (int i = 0; i < getChildCount(); i++) {
            s0_2 holder = G(getChildAt(i));
            if (holder != null) {
                holder.needsBind = true;
            }
        }
        requestLayout();
    }

    final void onItemChanged(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            s0_2 holder = G(getChildAt(i));
            if (holder != null && holder.position == position) {
                holder.needsBind = true;
                requestLayout();
            }
        }
    }

    /** Scrolls the content by dy pixels (positive moves toward the end) and gives what was scrolled. */
    final int scrollByInternal(int dy) {
        if (s == null || adapter == null) {
            return 0;
        }
        int consumed = s.scrollVerticallyBy(dy);
        if (consumed != 0) {
            invalidate();
            awakenScrollBars();
            if (m0 != null) {
                for (int i = m0.size() - 1; i >= 0; i--) {
                    m0.get(i).b(this);
                }
            }
        }
        return consumed;
    }

    @Override
    public void scrollBy(int x, int y) {
        scrollByInternal(y);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return s != null && s.canScroll(direction);
    }

    @Override
    public int computeVerticalScrollOffset() {
        return s == null ? 0 : s.scrollOffset();
    }

    @Override
    public int computeVerticalScrollRange() {
        return s == null ? 0 : s.scrollRange();
    }

    @Override
    public int computeVerticalScrollExtent() {
        // The library asks the layout manager for this; here it is always the list's own height.
        return getHeight();
    }

    @Override
    public int computeHorizontalScrollOffset() {
        // These are fixed values. The library asks the layout manager and gives 0 for offset,
        // range and extent when it cannot scroll horizontally. Here range and extent both equal
        // the width, so there is never anything to scroll sideways.
        return 0;
    }

    @Override
    public int computeHorizontalScrollRange() {
        return getWidth();
    }

    @Override
    public int computeHorizontalScrollExtent() {
        return getWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        trackVelocity(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = e.getPointerId(0);
                lastTouchY = downTouchY = e.getY();
                if (scrollState == 2) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    setScrollState(1);
                }
                break;
            case MotionEvent.ACTION_MOVE: {
                int index = e.findPointerIndex(activePointerId);
                if (index < 0) {
                    break;
                }
                float y = e.getY(index);
                if (scrollState != 1 && Math.abs(y - downTouchY) > touchSlop
                        && canScrollVertically(y < downTouchY ? 1 : -1)) {
                    lastTouchY = y;
                    setScrollState(1);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                releaseVelocityTracker();
                break;
            default:
                break;
        }
        return scrollState == 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        trackVelocity(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = e.getPointerId(0);
                lastTouchY = downTouchY = e.getY();
                return true;
            case MotionEvent.ACTION_POINTER_DOWN: {
                int index = e.getActionIndex();
                activePointerId = e.getPointerId(index);
                lastTouchY = e.getY(index);
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                int index = e.findPointerIndex(activePointerId);
                if (index < 0) {
                    return true;
                }
                float y = e.getY(index);
                if (scrollState != 1 && Math.abs(y - downTouchY) > touchSlop) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    lastTouchY = y;
                    setScrollState(1);
                }
                if (scrollState == 1) {
                    int dy = Math.round(lastTouchY - y);
                    lastTouchY = y;
                    if (dy != 0) {
                        scrollByInternal(dy);
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_UP: {
                float velocity = 0;
                if (velocityTracker != null) {
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    velocity = velocityTracker.getYVelocity(activePointerId);
                }
                releaseVelocityTracker();
                if (scrollState == 1 && Math.abs(velocity) >= minFlingVelocity) {
                    h0.fling(Math.round(-velocity));
                } else {
                    setScrollState(0);
                }
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                releaseVelocityTracker();
                setScrollState(0);
                return true;
            default:
                return true;
        }
    }

    private void trackVelocity(MotionEvent e) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(e);
    }

    private void releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        h0.stop();
    }
}
