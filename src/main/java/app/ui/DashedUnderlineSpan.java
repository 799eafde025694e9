/*
 * A replacement span that draws its text itself, optionally in a highlight colour, then strokes a
 * dashed line in color beneath it. getSize reports the plain text width and font metrics, so
 * layout reserves the same room as for unspanned text. draw temporarily changes the shared Paint
 * and restores it afterwards.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.text.style.ReplacementSpan;

import kotlin.jvm.internal.Intrinsics;

// Рисует текст и пунктирное подчёркивание под ним заданного цвета.
public final class DashedUnderlineSpan extends ReplacementSpan {
    public final int color;
    /**
     * Text colour used in place of the paint's colour when non-null. Null keeps the paint's
     * colour.
     */
    public final Integer highlight;
    public final float width;

    public DashedUnderlineSpan(int i, float f, Integer num) {
        this.color = i;
        this.width = f;
        this.highlight = num;
    }

    @Override // android.text.style.ReplacementSpan
    public void draw(Canvas canvas, CharSequence charSequence, int i, int i2, float f, int i3, int i4, int i5, Paint paint) {
        Intrinsics.checkNotNullParameter(canvas, "c");
        Intrinsics.checkNotNullParameter(charSequence, "text");
        Intrinsics.checkNotNullParameter(paint, "paint");
        // The paint is shared with the rest of the layout, so its colour, stroke width and path
        // effect are saved here and restored at the end.
        int originalColor = paint.getColor();

        Integer num = this.highlight;
        if (num != null) {
            paint.setColor(num.intValue());
        }
        float baseline = i4;
        canvas.drawText(charSequence, i, i2, f, baseline, paint);

        float textWidth = paint.measureText(charSequence, i, i2);
        float originalStrokeWidth = paint.getStrokeWidth();
        PathEffect originalPathEffect = paint.getPathEffect();

        paint.setColor(this.color);
        paint.setStrokeWidth(this.width);
        // Dash and gap are each twice the stroke width: width 2 gives 4 px on and 4 px off.
        paint.setPathEffect(new DashPathEffect(new float[]{this.width * 2, this.width * 2}, 0.0f));

        // The line sits 60% of the descent below the baseline, so a descent of 10 puts it 6 px
        // down.
        float lineY = (paint.descent() * 0.6f) + baseline;
        canvas.drawLine(f, lineY, f + textWidth, lineY, paint);

        paint.setColor(originalColor);
        paint.setStrokeWidth(originalStrokeWidth);
        paint.setPathEffect(originalPathEffect);
    }

    @Override // android.text.style.ReplacementSpan
    public int getSize(Paint paint, CharSequence charSequence, int i, int i2, Paint.FontMetricsInt fontMetricsInt) {
        Intrinsics.checkNotNullParameter(paint, "paint");
        Intrinsics.checkNotNullParameter(charSequence, "text");
        if (fontMetricsInt != null) {
            paint.getFontMetricsInt(fontMetricsInt);
        }
        // Rounded up so the reserved width never falls short: 10.2 becomes 11.
        return (int) (float) Math.ceil(paint.measureText(charSequence, i, i2));
    }
}
