/*
 * Dialog window backing a BottomSheet that sends back presses and outside touches to the sheet's
 * animated dismissal instead of the default cancel.
 */
package app.ui;

import android.app.Dialog;
import android.view.MotionEvent;
import kotlin.jvm.internal.Intrinsics;

public final class TranslucentDialog extends Dialog {
    public final BottomSheet owner;

    public TranslucentDialog(BottomSheet bottomSheet) {
        super(bottomSheet.context, 16973840);
        this.owner = bottomSheet;
    }

    @Override
    public final void onBackPressed() {
        BottomSheet bottomSheet = this.owner;
        ActionTask actionTask = bottomSheet.state;
        // The sheet's state task may consume the back press by returning true; with no task, or a
        // false result, the sheet closes.
        if (actionTask == null || !((Boolean) actionTask.invoke()).booleanValue()) {
            bottomSheet.dismissAnimated();
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "event");
        BottomSheet bottomSheet = this.owner;
        // A touch above the sheet or outside the window closes it
        if (motionEvent.getAction() == 0 && motionEvent.getY() < 0.0f) {
            bottomSheet.dismissAnimated();
            return true;
        } else if (motionEvent.getAction() != 4) {
            // Action 0 is a press and 4 is a touch outside the window; every other event keeps the
            // normal Dialog handling.
            return super.onTouchEvent(motionEvent);
        } else {
            bottomSheet.dismissAnimated();
            return true;
        }
    }
}
