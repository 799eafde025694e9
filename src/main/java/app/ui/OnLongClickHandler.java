/*
 * Handles a long press by passing the cue of the holder's current bar row to the target view's
 * loop callback, when both the row and the callback exist.
 */
package app.ui;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class OnLongClickHandler implements View.OnLongClickListener {
    public final MiningBar holder;
    public final SubtitleLinesView target;

    public OnLongClickHandler(MiningBar holder, SubtitleLinesView target) {
        this.holder = holder;
        this.target = target;
    }

    @Override
    public final boolean onLongClick(View view) {
        CueRow row = holder.bar;
        if (row != null) {
            Function1 onLoop = target.getOnLoop();
            if (onLoop != null)
                onLoop.invoke(row.cue);
        }
        // Returning true consumes the long press even when nothing was invoked.
        return true;
    }
}
