/*
 * Stand-in for androidx.core's TextViewCompat.setLineHeight as the shrinker placed it (d6_2.d).
 */
package i4;

import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

public final class d6_2 {
    private d6_2() {
    }

    public static void d(TextView textView, int lineHeight) {
        TextViewCompat.setLineHeight(textView, lineHeight);
    }
}
