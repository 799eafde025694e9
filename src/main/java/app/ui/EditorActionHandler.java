/*
 * Routes the keyboard action of an EditText to one of two handlers, chosen by which constructor
 * was used. The BrowserActivity form (kind 0) submits the text through
 * BrowserActivity.submitVideoTitle, and the SleepTimer form (kind 1) hands it to
 * SleepTimer.applyEnteredMinutes, each with the shared SheetBuilder. Both paths return true, so
 * the action is always consumed.
 */
package app.ui;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import fun.garvevia.app.BrowserActivity;

/** Обработчик действия клавиатуры в поле ввода. */
public final class EditorActionHandler implements TextView.OnEditorActionListener {
    public final EditText editText;
    public final SheetBuilder sheetBuilder;
    public final Object target;
    public final int kind;

    public EditorActionHandler(EditText editText, SheetBuilder sheetBuilder, BrowserActivity browserActivity) {
        this.kind = 0;
        this.editText = editText;
        this.sheetBuilder = sheetBuilder;
        this.target = browserActivity;
    }

    public EditorActionHandler(EditText editText, SleepTimer sleepTimer, SheetBuilder sheetBuilder) {
        this.kind = 1;
        this.editText = editText;
        this.target = sleepTimer;
        this.sheetBuilder = sheetBuilder;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        int i = this.kind;
        SheetBuilder sheetBuilder = this.sheetBuilder;
        Object obj = this.target;
        EditText editText = this.editText;
        switch (i) {
            case 0:
                BrowserActivity browserActivity = (BrowserActivity) obj;
                // A null keyEvent comes from an IME action button. With a hardware key, only
                // action 0 (ACTION_DOWN) submits, so the key-up does not submit a second time.
                if (keyEvent == null || keyEvent.getAction() == 0) {
                    BrowserActivity.submitVideoTitle(editText, sheetBuilder, browserActivity);
                }
                return true;
            default:
                // The timer form applies on every callback, with no filtering of key-up events.
                SleepTimer.applyEnteredMinutes(editText, (SleepTimer) obj, sheetBuilder);
                return true;
        }


    }
}
