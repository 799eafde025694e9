/*
 * Runs the presenter when the text field's editor action fires.
 */
package app.ui;

import android.view.KeyEvent;
import android.widget.TextView;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final TaskRunner presenter;

    public EditorActionListener(TaskRunner taskRunner) {
        this.presenter = taskRunner;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int n, KeyEvent keyEvent) {
        // A null event comes from an IME action button. An event with action 0 (`ACTION_DOWN`)
        // comes from a hardware key. The matching up event is skipped, so one Enter press runs the
        // presenter once, and returning true consumes both.
        if (keyEvent == null || keyEvent.getAction() == 0) {
            this.presenter.invoke();
        }
        return true;
    }
}
