/*
 * Click handler that closes a dialog and then runs an action; both mode values behave the same.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import fun.garvevia.app.LensActivity;
import kotlin.jvm.functions.Function0;

public final class DismissClickListener implements View.OnClickListener {
    public final int mode;
    public final Dialog dialog;
    public final Function0 callback;

    public DismissClickListener(Dialog dialog, Function0 action, int mode) {
        this.mode = mode;
        this.dialog = dialog;
        this.callback = action;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                Function0 onCancel = this.callback;
                int i = LensActivity.DEFAULT_FLAGS;
                Dialog dialog = this.dialog;
                // The dismiss listener is removed first, so this dismiss does not also set off the
                // dialog's own dismiss handling, and the action runs only after the dialog is
                // gone.
                dialog.setOnDismissListener(null);
                dialog.dismiss();
                onCancel.invoke();
                break;
            default:
                Function0 onOpenFile = this.callback;
                int i2 = LensActivity.DEFAULT_FLAGS;
                Dialog dialog2 = this.dialog;
                dialog2.setOnDismissListener(null);
                dialog2.dismiss();
                onOpenFile.invoke();
                break;
        }
    }
}
