/*
 * Image view that can draw a small status dot near its top-right corner on top of the image. The
 * dot has a fill color, plus an optional wider ring drawn beneath it and an optional thin edge
 * stroked just inside it. Only setDot forces a redraw; the color setters take effect on the next
 * draw.
 */
package app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.ImageView;

import app.core.BaseActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DotBadgeView extends ImageView {
    public final Paint dotPaint;
    public boolean dot;
    public int dotRing;
    public int dotColor;
    public int dotEdge;

    public DotBadgeView(BaseActivity baseActivity) {
        super((Context)baseActivity);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, so the circles have smooth edges.
        this.dotPaint = new Paint(1);
    }

    public final boolean getDot() {
        return this.dot;
    }

    public final void setDot(boolean bl) {
        // Invalidates so the dot appears or disappears at once.
        this.dot = bl;
        this.invalidate();
    }

    public final int getDotColor() {
        return this.dotColor;
    }

    public final void setDotColor(int n7) {
        // No invalidate here; the new color shows only on the next redraw, for example after
        // setDot.
        this.dotColor = n7;
    }

    public final int getDotRing() {
        return this.dotRing;
    }

    public final void setDotRing(int n7) {
        this.dotRing = n7;
    }

    public final int getDotEdge() {
        return this.dotEdge;
    }

    public final void setDotEdge(int n7) {
        this.dotEdge = n7;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter((Object)canvas, "canvas");
        super.onDraw(canvas);
        if (this.dot) {
            Paint paint = this.dotPaint;
            // Radius is half of 8dp and the center sits 9dp plus the radius in from the right and
            // top edges; at density 2 that is radius 8px with its center at (width - 26, 26).
            float f7 = TimerHelper.dpToPixelsF(this.getContext(), 8.0f) / 2.0f;
            float f8 = TimerHelper.dpToPixelsF(this.getContext(), 9.0f);
            float f9 = (float)this.getWidth() - f8 - f7;
            float f10 = f8 + f7;
            // A zero ring color means no ring; when set, the ring is 2dp larger than the dot and
            // is drawn first so the dot covers its middle.
            if (this.dotRing != 0) {
                paint.setColor(this.dotRing);
                canvas.drawCircle(f9, f10, f7 + TimerHelper.dpToPixelsF(this.getContext(), 2.0f), paint);
            }
            paint.setColor(this.dotColor);
            canvas.drawCircle(f9, f10, f7, paint);
            if (this.dotEdge != 0) {
                float f11 = TimerHelper.dpToPixelsF(this.getContext(), 1.0f);
                paint.setColor(this.dotEdge);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(f11);
                // The stroke is centered at radius minus half its width, so the 1dp edge lies
                // wholly inside the dot.
                canvas.drawCircle(f9, f10, f7 - f11 / 2.0f, paint);
                // The paint is shared across draws, so FILL is restored for the next pass.
                paint.setStyle(Paint.Style.FILL);
            }
        }
    }
}
