/*
 * Helpers for the small input forms built in code (the new-name dialog): sizes in dp and a
 * labelled one-line field added to the form's column.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

public final class FormUtils {
    public static int dp(Context context, float dp) {
        return TimerHelper.dp(context, dp);
    }

    /** Adds the label named by labelRes and a one-line field holding value; returns the field. */
    public static EditText addField(Activity activity, LinearLayout layout, int labelRes, String value) {
        return LookupPanel.addLabeledField(activity, layout, activity.getString(labelRes), value, 1);
    }
}
