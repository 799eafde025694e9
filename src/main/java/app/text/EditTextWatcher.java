/*
 * Watches the edits of one EditText so that what is typed or pasted can be handed to an emoji
 * processor, which may replace emoji with spans that draw them. Without a processor (emoji data
 * is not loaded in this build) the text passes unchanged. Edits made while the processor runs
 * are not fed back to it, and enabled switches the watching off.
 */
package app.text;

import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

public final class EditTextWatcher implements TextWatcher {
    /** Rewrites a range of edited text in place. */
    public interface EmojiProcessor {
        void process(Spannable text, int start, int end);
    }

    public final EditText editText;
    public boolean enabled = true;
    public EmojiProcessor processor;
    private boolean processing;

    public EditTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        if (!enabled || processing || processor == null || count == 0 || editText.isInEditMode()) {
            return;
        }
        if (!(text instanceof Spannable)) {
            return;
        }
        processing = true;
        try {
            processor.process((Spannable) text, start, Math.min(text.length(), start + count));
        } finally {
            processing = false;
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
