/*
 * Base of the app's own action modes: a framework ActionMode that also remembers whether the
 * title was marked optional.
 */
package app.view;

import android.view.ActionMode;

public abstract class ActionModeBase extends ActionMode {
    public boolean titleOptionalHint;

    @Override
    public boolean getTitleOptionalHint() {
        return titleOptionalHint;
    }
}
