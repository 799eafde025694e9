/*
 * Text watcher that sets a view's visibility after each edit, in one of two modes chosen by the
 * constructor. Mode 0 shows or hides a BrowserActivity's clear button. Mode 1 shows the stored
 * view while the target field's text contains kana according to NameCache. Only afterTextChanged
 * acts; the before and during callbacks do nothing.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import fun.garvevia.app.BrowserActivity;

public final class VisibilityWatcher implements TextWatcher {
    /**
     * 0 when built with a BrowserActivity and 1 when built with a second EditText; it picks the
     * branch in afterTextChanged and fixes what target holds.
     */
    public final int kind;
    public final EditText view;
    public final KeyEvent.Callback target;

    public VisibilityWatcher(EditText view, EditText target) {
        this.kind = 1;
        this.view = view;
        this.target = target;
    }

    public VisibilityWatcher(EditText view, BrowserActivity target) {
        this.kind = 0;
        this.target = target;
        this.view = view;
    }

    private final void noteAfter(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void noteBefore(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void noteChanging(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void noteCount(int i, int i2, int i3, CharSequence charSequence) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        int i = this.kind;
        KeyEvent.Callback callback = this.target;
        switch (i) {
            case 0:
                BrowserActivity browserActivity = (BrowserActivity) callback;
                View view = browserActivity.clearButton;
                // The activity's clearButton may still be null, in which case the edit is ignored.
                if (view != null) {
                    // The clear button shows only while the field is focused and not empty
                    view.setVisibility(this.view.hasFocus() && editable != null && editable.length() != 0 ? 0 : 8);
                    return;
                }
                return;
            default:
                EditText editText2 = (EditText) callback;
                NameCache.INSTANCE.getClass();
                // The text is read from the target field, but visibility is set on the stored
                // view; 0 is VISIBLE and 8 is GONE.
                this.view.setVisibility(NameCache.containsKana(editText2.getText().toString()) ? 0 : 8);
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        int i4 = this.kind;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        int i4 = this.kind;
    }
}
