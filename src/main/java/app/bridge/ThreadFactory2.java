/*
 * Keeps an edit field together with the text watcher attached to it, so both can be reached
 * through the adapter that set them up.
 */
package app.bridge;

import android.text.TextWatcher;
import android.widget.EditText;

public final class ThreadFactory2 {
    public EditText editText;
    public TextWatcher textWatcher;
}
