/*
 * Handles a long press on a text view. It either acts at once or posts a delayed action, using the
 * flags kept in a shared LongPressState.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import app.tasks.DispatchTask;
import ui.LongPressState;

/**
 * Обработчик долгого нажатия.
 */
public final class LongPressHandler implements View.OnLongClickListener {
    public final LongPressState state;
    public final TextView view;
    public final DispatchTask action;

    public LongPressHandler(TextView view,
                            DispatchTask action,
                            LongPressState state) {
        this.state = state;
        this.view = view;
        this.action = action;
    }

    @Override public boolean onLongClick(View clicked) {
        LongPressState pressState = this.state;
        TimedUpdateTask updateTask = (TimedUpdateTask) pressState.updateTask;
        // When the delayed flag is set, the press is marked pending and the update task is
        // stopped. A press that arrives while already pending skips both steps and only posts the
        // action again. Every path returns true, which consumes the long press.
        if (!pressState.pending) {
            if (!pressState.delayed) {
                // Без отложенного действия — сразу останавливаем и выполняем.
                updateTask.stop();
                ((SnapshotTask) pressState.snapshotTask).invoke();
                return true;
            }

            pressState.pending = true;
            updateTask.stop();
        }

        this.view.postDelayed(this.action, 100L);
        return true;
    }
}
