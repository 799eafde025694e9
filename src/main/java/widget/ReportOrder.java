/*
 * Drop-down list of a popup menu. It can keep a pending selector task, dropped once the pressed
 * state is redrawn, and exposes its drawable-state refresh to the task that runs it.
 */
package widget;

import android.content.Context;
import android.widget.ListView;

public class ReportOrder extends ListView {
    public Runnable pendingTask;

    public ReportOrder(Context context) {
        super(context);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
    }
}
