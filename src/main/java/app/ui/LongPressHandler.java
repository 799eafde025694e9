/*
 * Handles a long press on a text view. It either acts at once or posts a delayed action, using the
 * flags kept in a shared PressState.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import app.polling.PollRunner;
import app.tasks.DispatchTask;
import app.widget.PressState;

/**
 * Обработчик долгого нажатия.
 */
public final class LongPressHandler implements View.OnLongClickListener {
    public final PressState state;
    public final TextView view;
    public final DispatchTask action;

    public LongPressHandler(TextView view,
                            DispatchTask action,
                            PressState state) {
        this.state = state;
        this.view = view;
        this.action = action;
    }

    @Override public boolean onLongClick(View clicked) {
        PressState pressState = this.state;
        PollRunner updateTask = (PollRunner) pressState.updateTask;
        // When the delayed flag is set, the press is marked pending and the update task is
        // stopped. A press that arrives while already pending skips both steps and only posts the
        // action again. Every path returns true, which consumes the long press.
        if (!pressState.pending) {
            if (!pressState.delayed) {
                // Без отложенного действия — сразу останавливаем и выполняем.
                updateTask.stop();
                ((SnapshotTask) pressState.action).invoke();
                return true;
            }

            pressState.pending = true;
            updateTask.stop();
        }

        this.view.postDelayed(this.action, 100L);
        return true;
    }
}
