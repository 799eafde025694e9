/*
 * Routes a click to a ToggleSwitch by mode: mode 0 re-clicks the switch, and any other mode
 * animates it to the opposite of its checked value.
 */
package app.ui;

import android.view.View;

public final class ClickDispatcher implements android.view.View.OnClickListener {
    public final int mode;
    public final ToggleSwitch target;

    public ClickDispatcher(ToggleSwitch toggleSwitch, int mode) {
        this.mode = mode;
        this.target = toggleSwitch;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                this.target.performClick();
                return;
            default:
                // The state is read before animateTo, so true goes to false and false goes to
                // true, with animation turned on.
                this.target.animateTo(!this.target.checked, true);
                return;
        }
    }
}
