/*
 * Attach-state listener that cleans up a text view when it leaves the window. It cancels the hide
 * task posted on the view, records the detach in the shared PressState, and runs the task held
 * there once if it is marked pending.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import app.tasks.DispatchTask;
import app.widget.PressState;
import kotlin.jvm.internal.Intrinsics;

/**
 * On detach, removes the pending hide callback, marks the state as detached and, if a task is
 * pending, clears the flag and runs it. Attaching does nothing.
 */
public final class DetachCleanupListener implements View.OnAttachStateChangeListener {
    public final TextView view;
    public final DispatchTask hideTask;
    public final PressState state;

    public DetachCleanupListener(TextView view, DispatchTask hideTask, PressState state) {
        this.view = view;
        this.hideTask = hideTask;
        this.state = state;
    }

    @Override
    public final void onViewAttachedToWindow(View v) {
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
        Intrinsics.checkNotNullParameter(v, "v");

        view.removeCallbacks(hideTask);
        state.attached = false;
        // Clearing pending before running means a later detach cannot run the task again; with
        // nothing pending, only the first two steps happen.
        if (!state.pending) return;
        state.pending = false;
        ((SnapshotTask) state.action).invoke();
    }

}
