/*
 * Watches the name field of the "add a name" form and shows the reading field only while the
 * name needs a reading, that is while it holds kanji.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

public final class ReadingWatcher implements TextWatcher {
    public final EditText readingField;
    public final EditText nameField;

    public ReadingWatcher(EditText readingField, EditText nameField) {
        this.readingField = readingField;
        this.nameField = nameField;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        boolean needs = DictionaryLookup.containsKanji(s.toString());
        this.readingField.setVisibility(needs ? View.VISIBLE : View.GONE);
    }
}
