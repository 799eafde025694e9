/*
 * Menu inflater handed out by the app's action modes; it inflates menu resources into their
 * ActionMenu.
 */
package app.view;

import android.content.Context;
import android.view.MenuInflater;

public final class ModeMenuInflater extends MenuInflater {
    public ModeMenuInflater(Context context) {
        super(context);
    }
}
