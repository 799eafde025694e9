/*
 * Stand-in for androidx.appcompat's SearchView, reached only through its text field, whose k flags a
 * pending request to show the keyboard.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

public class SearchView extends LinearLayout {
    public SearchView(Context context) {
        super(context);
    }

    public static class SearchAutoComplete extends AutoCompleteTextView {
        public boolean k;

        public SearchAutoComplete(Context context) {
            super(context);
        }
    }
}
