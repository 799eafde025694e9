/*
 * Posted task that moves a `TimeStripLayout`'s time label horizontally, centring it over the point
 * at `fraction` of the strip's width.
 */
package app.ui;

import android.content.Context;
import android.view.View;

import app.util.RangeCoercionKt;

import kotlin.jvm.internal.Intrinsics;

public final class ThumbAlign implements Runnable {
    public final TimeStripLayout view;
    public final float fraction;

    public ThumbAlign(TimeStripLayout timeStripLayout, float f) {
        this.view = timeStripLayout;
        this.fraction = f;
    }

    @Override
    public final void run() {
        TimeStripLayout timeStripLayout = this.view;
        Context context = timeStripLayout.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // 16 dp of padding is both the strip's starting offset and the margin kept on each side of
        // the label.
        int padding = TimerHelper.dpToPixels(context, 16.0f);
        float f = padding;
        float f2 = timeStripLayout.strip.getWidth();
        // Example: padding 48 px, strip 1000 px and fraction 0.25 give a thumb x of 298.
        float f3 = this.fraction * f2 + f;
        View time = timeStripLayout.time;
        // center the time label over the thumb, kept inside the padded bounds
        float f6 = f3 - time.getWidth() / 2.0f;
        // With a 100 px label the centred x is 248. If the view is too narrow, so that `max` is
        // below the padding, the range collapses and the label sits at the padding.
        float max = timeStripLayout.getWidth() - padding - time.getWidth();
        time.setTranslationX(RangeCoercionKt.coerceIn(f6, f, max < f ? f : max));
    }
}
