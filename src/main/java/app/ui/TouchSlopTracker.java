/*
 * Holds per-gesture touch state: the slop and hold timeout fixed at construction, plus the state,
 * last point and down time that callers update.
 */
package app.ui;

public final class TouchSlopTracker {
   public final float touchSlop;
   public final long holdTimeout;
   public TouchState state;
   public float lastX;
   public float lastY;
   public long downTime;

   public TouchSlopTracker(float touchSlop, long holdTimeout) {
      this.touchSlop = touchSlop;
      this.holdTimeout = holdTimeout;
      this.state = TouchState.IDLE;
   }

   // Whether the point lies farther than the slop from the last recorded position on either axis.
   public final boolean exceedsSlop(float x, float y) {
      float dx = Math.abs(x - lastX);
      float slop = this.touchSlop;
      // Each axis is checked separately, so with slop 8 a move of (6, 6) stays inside even though
      // its diagonal is about 8.5.
      return dx > slop || Math.abs(y - lastY) > slop;
   }
}
