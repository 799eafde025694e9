/*
 * Combines several TouchDelegates into one. On ACTION_DOWN each delegate is offered the event in
 * list order, and the first that accepts it becomes active. Every later event of that gesture goes
 * only to the active delegate until the gesture ends.
 */
package app.ui;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;

import java.util.ArrayList;

// Forwards a gesture to the first delegate that accepts its ACTION_DOWN
public final class MultiTouchDelegate extends TouchDelegate {
    public final ArrayList<TouchDelegate> delegates;
    public TouchDelegate active;

    public MultiTouchDelegate(TagLayout tagLayout) {
        // The base class gets an empty Rect, but onTouchEvent is overridden and never reads those
        // bounds.
        super(new Rect(), tagLayout);
        this.delegates = new ArrayList<>();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // Without an active delegate the gesture was refused at ACTION_DOWN, so the rest of it
        // returns false.
        if (motionEvent.getActionMasked() != 0) {
            TouchDelegate touchDelegate = this.active;
            if (touchDelegate == null) {
                return false;
            }
            // On ACTION_UP (1) or ACTION_CANCEL (3) the active delegate is cleared first but still
            // receives the ending event.
            if (motionEvent.getActionMasked() == 1 || motionEvent.getActionMasked() == 3) {
                this.active = null;
            }
            return touchDelegate.onTouchEvent(motionEvent);
        }
        TouchDelegate found = null;
        // Where delegates overlap, the one earlier in the list wins.
        for (TouchDelegate delegate : this.delegates) {
            if (delegate.onTouchEvent(motionEvent)) {
                found = delegate;
                break;
            }
        }
        this.active = found;
        return found != null;
    }
}
