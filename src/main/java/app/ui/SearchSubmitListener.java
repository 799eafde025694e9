/*
 * Editor-action listener for a search field. Every IME action or key event runs
 * AppUtilsKt.applyShiftFromInput with the field, host activity, SheetBuilder and Pending captured
 * at construction.
 */
package app.ui;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import app.codec.Pending;

public final class SearchSubmitListener implements TextView.OnEditorActionListener {
    public final EditText searchInput;
    public final Activity host;
    public final SheetBuilder submitState;
    public final Pending options;

    public SearchSubmitListener(EditText editText, Activity activity, SheetBuilder settings, Pending pending) {
        this.searchInput = editText;
        this.host = activity;
        this.submitState = settings;
        this.options = pending;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        EditText editText = this.searchInput;
        Activity activity = this.host;
        SheetBuilder submitState = this.submitState;
        Pending pending = this.options;
        AppUtilsKt.applyShiftFromInput(editText, activity, submitState, pending);
        // Returning true marks every action as consumed, whatever its id or event, so the editor
        // does not run its own handling afterwards.
        return true;
    }
}
