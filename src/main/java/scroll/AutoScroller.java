/*
 * Scrolls a list by itself while a finger rests near its top or bottom edge: start() arms the
 * ramp, the posted scroll step moves the list a little each frame, and stop() lets it ease off.
 */
package scroll;

import android.view.animation.AnimationUtils;

import widget.ReportOrder;

public final class AutoScroller {
    public final ReportOrder target;
    public final ReportOrder list;
    public final ScrollRamp ramp = new ScrollRamp();
    public boolean animating;
    public boolean needsReset;
    public boolean needsCancel;

    public AutoScroller(ReportOrder list) {
        this.target = list;
        this.list = list;
    }

    public void start(float velocity) {
        ramp.velocity = velocity;
        ramp.startTime = AnimationUtils.currentAnimationTimeMillis();
        ramp.stopTime = -1L;
        ramp.lastTime = ramp.startTime;
        animating = true;
        needsReset = true;
        needsCancel = true;
    }

    public void stop() {
        long now = AnimationUtils.currentAnimationTimeMillis();
        ramp.stopValue = ramp.valueAt(now);
        ramp.stopTime = now;
    }

    /** Whether the list can still move in the ramp's direction. */
    public boolean canScroll() {
        int direction = ramp.velocity > 0 ? 1 : ramp.velocity < 0 ? -1 : 0;
        return direction != 0 && list.canScrollList(direction);
    }
}
