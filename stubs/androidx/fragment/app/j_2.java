/*
 * Stand-in for androidx.fragment's DialogFragment under the shrinker's name j_2: its dismiss listener
 * X and dialog f0.
 */
package androidx.fragment.app;

import android.app.Dialog;
import android.content.DialogInterface;

public class j_2 {
    public DialogInterface.OnDismissListener X;
    public Dialog f0;
}
