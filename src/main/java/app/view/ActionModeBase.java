/*
 * Base of the app's own action modes: a framework ActionMode that also remembers whether the
 * title was marked optional (setTitleOptional, which the framework's hint setter also goes to).
 */
package app.view;

import android.view.ActionMode;

public abstract class ActionModeBase extends ActionMode {
    public boolean titleOptionalHint;

    @Override
    public boolean getTitleOptionalHint() {
        return titleOptionalHint;
    }

    /** Marks the title optional; the app's modes also tell their bar. */
    public void setTitleOptional(boolean optional) {
        titleOptionalHint = optional;
    }

    @Override
    public void setTitleOptionalHint(boolean titleOptional) {
        setTitleOptional(titleOptional);
    }
}
