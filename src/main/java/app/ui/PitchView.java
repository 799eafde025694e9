/*
 * Draws a word's pitch contour: one horizontal bar per mora at a high or low height, joined by
 * connectors, followed by a tail and a circle at the particle's height. The constructor does all
 * layout once and splits the segments between two paths. onDraw only paints those paths, and
 * onMeasure sizes the view from the same numbers.
 */
package app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntProgressionIterator;
import kotlin.ranges.RangesKt;

public final class PitchView extends View {
    public final Path accentPath;
    public final Path textPath;
    public final float width;
    public final float spacing;
    /**
     * One tenth of width. For example, width 40 gives a unit of 4, a high line at y 10, a low line
     * at y 34 and a bar stroke 7 wide.
     */
    public final float unit;
    public final boolean raised;
    public final Paint strokePaint;
    public final Paint shadowPaint;
    public final Paint dotPaint;
    public final float totalWidth;

    public PitchView(Context context, String str, ViewPitch viewPitch, Checker checker, float f, float f_2) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(viewPitch, "pitch");
        Intrinsics.checkNotNullParameter(checker, "roles");
        this.width = f;
        this.spacing = f_2;
        float f_3 = f / 10.0F;
        this.unit = f_3;
        this.raised = viewPitch.particleHigh;

        Paint paint = new Paint(1);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1.75f * f_3);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(checker.lookupIndex("accent.text"));
        this.strokePaint = paint;

        // Copies the accent stroke settings so both paths share the same width and round caps,
        // with only the colour changed.
        Paint shadow = new Paint(strokePaint);
        shadow.setColor(checker.lookupIndex("text.3"));
        this.shadowPaint = shadow;

        Paint dot = new Paint(1);
        dot.setStyle(Paint.Style.STROKE);
        float inset = 1.5f * f_3;
        dot.setStrokeWidth(inset);
        dot.setColor(checker.lookupIndex("text.3"));
        this.dotPaint = dot;

        this.accentPath = new Path();
        this.textPath = new Path();
        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        float highY = 2.5f * f_3;
        float lowY = 8.5f * f_3;
        Iterable morae = viewPitch.morae;
        int[] codePoints = str.codePoints().toArray();

        // For each mora, find where it starts in the word and how many code points it covers
        ArrayList<int[]> spans = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(morae, 10));
        int offset = 0;
        for (Object m : morae) {
            String mora = (String) m;
            int firstCp = mora.codePointAt(0);
            int len = mora.codePointCount(0, mora.length());
            // Scanning starts at the running offset, so a kana repeated in the word matches its
            // next occurrence. A mora whose first code point is never found keeps the current
            // offset instead of failing.
            Iterator it = RangesKt.until(offset, codePoints.length).iterator();
            Object found = null;
            while (true) {
                IntProgressionIterator it2 = (IntProgressionIterator) it;
                if (!it2.hasNext()) break;
                Object candidate = it2.next();
                if (codePoints[((Number) candidate).intValue()] == firstCp) {
                    found = candidate;
                    break;
                }
            }
            if (found != null) {
                offset = (int) found;
            }

            int[] span = new int[]{offset, len};
            spans.add(span);
            offset += len;
        }

        ArrayList points = new ArrayList();
        int idx = 0;
        for (int[] span : spans) {
            // pattern needs a character for every mora, and a shorter pattern throws here; any
            // character other than H counts as low.
            boolean high = viewPitch.pattern.charAt(idx) == 'H';
            float y = high ? highY : lowY;
            float left = span[0] * this.spacing + inset;
            float right = (span[0] + span[1]) * this.spacing - inset;
            points.add(new float[]{left, y});
            points.add(new float[]{right, y});
            idx++;
        }

        int[] lastSpan = (int[]) CollectionsKt.lastOrNull(spans);
        // Taking the larger value keeps the width right if a mora ran past the end of the word; a
        // null last span counts as 0.
        int totalLen = Math.max(str.codePointCount(0, str.length()), lastSpan == null ? 0 : lastSpan[0] + lastSpan[1]);
        this.totalWidth = totalLen * this.spacing;
        // Tail point 3 units past the word, at the high height when the particle is high, so the
        // last bar connects into it.
        points.add(new float[]{this.totalWidth + 3.0f * f_3, this.raised ? highY : lowY});

        // Segments touching the high line go to the accent path, the rest to the text path
        int size = points.size();
        for (int i = 0; i < size - 1; i++) {
            Object a = points.get(i);
            Intrinsics.checkNotNullExpressionValue(a, "get(...)");
            float[] fromPt = (float[]) a;
            Object b = points.get(i + 1);
            Intrinsics.checkNotNullExpressionValue(b, "get(...)");
            float[] toPt = (float[]) b;

            // A connector from a high bar to a low one still touches the high line, so both rises
            // and falls are drawn in the accent colour.
            Path target = (fromPt[1] == highY || toPt[1] == highY) ? this.accentPath : this.textPath;
            target.moveTo(fromPt[0], fromPt[1]);
            target.lineTo(toPt[0], toPt[1]);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        canvas.drawPath(this.textPath, this.shadowPaint);
        canvas.drawPath(this.accentPath, this.strokePaint);

        // These factors must match highY and lowY in the constructor, or the circle drifts off the
        // tail's line.
        float dotY = this.raised ? 2.5f : 8.5f;
        canvas.drawCircle(this.totalWidth + 5.0f * this.unit, dotY * this.unit, 1.6f * this.unit, this.dotPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs; for example, width 40 and totalWidth 40 give a size
        // of 80 by 44.
        int width = Math.round(this.totalWidth + this.width);
        int height = Math.round(this.width * 1.1f);
        setMeasuredDimension(width, height);
    }
}
