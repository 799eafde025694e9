/*
 * Tracks press state for a TextView and settles a pending action when the touch ends, without ever
 * consuming the event.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.tasks.DispatchTask;
import app.widget.PressState;

public final class LongPressTouchListener implements View.OnTouchListener {
    public final PressState state;
    public final TextView target;
    public final DispatchTask pendingAction;

    public LongPressTouchListener(TextView target, DispatchTask pendingAction, PressState state) {
        this.state = state;
        this.target = target;
        this.pendingAction = pendingAction;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int i = motionEvent.getActionMasked();
        PressState pressState = state;
        // On up (1) or cancel (3), the scheduled pendingAction is removed from target and pressed
        // is cleared; down (0) only sets pressed.
        if (i != 0) {
            if (i == 1 || i == 3) {
                target.removeCallbacks(pendingAction);
                pressState.pressed = false;
                // pending is cleared before the run, so the action fires once per release;
                // state.action must be a SnapshotTask or the cast throws.
                if (pressState.pending) {
                    pressState.pending = false;
                    ((SnapshotTask) pressState.action).invoke();
                }
            }
            // Returning false lets the TextView's own touch handling continue.
            return false;
        }
        pressState.pressed = true;
        return false;
    }
}
