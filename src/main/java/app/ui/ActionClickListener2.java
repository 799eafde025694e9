/*
 * Routes a click on a SubtitleStylePanel by mode: mode 0 calls the panel's listener, and every other mode
 * resets the panel's style through SubtitleStylePanel.resetStyle.
 */
package app.ui;

import android.view.View;

public final class ActionClickListener2 implements View.OnClickListener {

    public final int mode;

    public final SubtitleStylePanel owner;

    public ActionClickListener2(SubtitleStylePanel owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.owner.listener.invoke();
                break;
            default:
                SubtitleStylePanel.rebuildPanel$lambda$38(this.owner);
                break;
        }
    }
}
