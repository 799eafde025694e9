/*
 * Text layout asks getSize for the span's advance and always gets width, whatever text is covered.
 * draw only checks that its arguments are non-null, so the covered characters never appear on
 * screen.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;
import kotlin.jvm.internal.Intrinsics;

// Draws nothing; only reserves a fixed width in the text.
public final class FixedSizeSpan extends ReplacementSpan {
    public final int width;

    public FixedSizeSpan(int width) {
        this.width = width;
    }

    @Override
    public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(paint, "paint");
    }

    @Override
    public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Intrinsics.checkNotNullParameter(paint, "paint");
        return this.width;
    }
}
