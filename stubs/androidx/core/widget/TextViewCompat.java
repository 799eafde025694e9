/*
 * Stand-in for androidx.core's TextViewCompat: setLineHeight sets the distance between baselines in
 * pixels (the platform call from Android 9, extra line spacing before that).
 */
package androidx.core.widget;

import android.os.Build;
import android.widget.TextView;

public final class TextViewCompat {
    private TextViewCompat() {
    }

    public static void setLineHeight(TextView textView, int lineHeight) {
        if (Build.VERSION.SDK_INT >= 28) {
            textView.setLineHeight(lineHeight);
            return;
        }
        int fontHeight = textView.getPaint().getFontMetricsInt(null);
        if (lineHeight != fontHeight) {
            textView.setLineSpacing(lineHeight - fontHeight, 1.0f);
        }
    }
}
