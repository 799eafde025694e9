/*
 * The top row of the lookup panel's header (reading, audio, add and close buttons). When its
 * width changes it asks the panel to decide again whether the headword fits in the row.
 */
package app.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

public final class TopRowLayout extends LinearLayout {
    public final LookupPanel panel;

    public TopRowLayout(Context context, LookupPanel panel) {
        super(context);
        this.panel = panel;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            post(new RelayoutTask(panel, 1));
        }
    }
}
