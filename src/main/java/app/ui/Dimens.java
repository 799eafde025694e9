/*
 * Converts density-independent sizes to pixels for code that lays views out by hand. dp and
 * dpToPixels round to whole pixels (a non-zero size never rounds to 0), dpFloat keeps the fraction,
 * and linearParams builds LinearLayout parameters from a width and a height.
 */
package app.ui;

import android.content.Context;
import android.widget.LinearLayout;

public final class Dimens {
    private Dimens() {
    }

    public static float dpFloat(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int dp(Context context, float dp) {
        float px = dpFloat(context, dp);
        int rounded = Math.round(px);
        if (rounded == 0 && px != 0.0f) {
            return px > 0.0f ? 1 : -1;
        }
        return rounded;
    }

    public static int dpToPixels(Context context, float dp) {
        return dp(context, dp);
    }

    public static LinearLayout.LayoutParams linearParams(int width, int height) {
        return new LinearLayout.LayoutParams(width, height);
    }
}
