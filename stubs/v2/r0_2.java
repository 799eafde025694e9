/*
 * Stand-in for androidx.recyclerview's RecyclerView.ViewFlinger under the shrinker's name r0_2: it
 * runs once per animation frame on its list l while a fling or smooth scroll is under way, scrolls
 * by the OverScroller h's step and lets a running smooth scroller steer. b() schedules the next
 * frame.
 */
package v2;

import android.view.animation.DecelerateInterpolator;
import android.widget.OverScroller;

import app.ui.LineScroller;

public final class r0_2 implements Runnable {
    public final t0_2 l;
    public final OverScroller h;
    private int lastY;

    r0_2(t0_2 list) {
        this.l = list;
        this.h = new OverScroller(list.getContext(), new DecelerateInterpolator());
    }

    /** Schedules the next frame. */
    public final void b() {
        l.removeCallbacks(this);
        l.postOnAnimation(this);
    }

    final void fling(int velocityY) {
        lastY = 0;
        h.fling(0, 0, 0, velocityY, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
        l.setScrollState(2);
        b();
    }

    /** Scrolls by dy pixels over the given time. */
    public final void smoothScrollBy(int dy, int durationMs) {
        lastY = 0;
        h.startScroll(0, 0, 0, dy, durationMs);
        l.setScrollState(2);
        b();
    }

    final void stop() {
        l.removeCallbacks(this);
        h.abortAnimation();
    }

    @Override
    public void run() {
        if (l.s == null) {
            stop();
            return;
        }
        boolean more = false;
        if (h.computeScrollOffset()) {
            int y = h.getCurrY();
            int dy = y - lastY;
            lastY = y;
            if (dy != 0 && l.scrollByInternal(dy) != dy) {
                h.abortAnimation();
            }
            more = !h.isFinished();
        }
        LineScroller scroller = l.s.e;
        if (scroller != null && scroller.e) {
            scroller.onAnimationFrame();
            more = more || scroller.e || !h.isFinished();
        }
        if (more) {
            b();
        } else {
            l.setScrollState(0);
        }
    }
}
