/*
 * Two callbacks of a LensOverlay. As the root's insets listener it keeps the system bars and the
 * display cutout in the overlay's padding and has the lens view padded below the top bar. As the
 * region handler of the lens view it takes the two corners the user dragged (in bitmap
 * coordinates, in either order), leaves region selection and recognises just that part of the
 * current snapshot; a region smaller than 16 pixels either way only leaves the selection.
 */
package app.ui;

import android.graphics.Bitmap;
import android.view.View;

import app.flow.f1_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public final class LensInsetsListener implements b0.o_2, Function4 {
    /** WindowInsetsCompat type mask: status bars, navigation bars, caption bar and cutout. */
    private static final int BARS_AND_CUTOUT = 1 | 2 | 4 | 128;

    public final LensOverlay overlay;

    public LensInsetsListener(LensOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public final f1_2 c(View view, f1_2 insets) {
        u.c bars = insets.a.f(BARS_AND_CUTOUT);
        Bars padding = new Bars(bars.b, bars.d, bars.a, bars.c);
        this.overlay.padding = padding;
        // The top bar must be measured before the lens view is padded below it.
        view.post(new app.library.TaskRunnable(this.overlay, 16, padding));
        return insets;
    }

    @Override
    public final Object invoke(Object x1, Object y1, Object x2, Object y2) {
        LensOverlay overlay = this.overlay;
        Bitmap bitmap = overlay.bitmap;
        float ax = ((Number) x1).floatValue();
        float ay = ((Number) y1).floatValue();
        float bx = ((Number) x2).floatValue();
        float by = ((Number) y2).floatValue();
        overlay.releaseColumn();
        if (bitmap == null) {
            return Unit.INSTANCE;
        }
        float left = Math.max(0.0f, Math.min(ax, bx));
        float top = Math.max(0.0f, Math.min(ay, by));
        float right = Math.min(bitmap.getWidth(), Math.max(ax, bx));
        float bottom = Math.min(bitmap.getHeight(), Math.max(ay, by));
        if (right - left >= 16.0f && bottom - top >= 16.0f) {
            overlay.recognize(bitmap, new OcrBox(left, top, right, bottom));
        }
        return Unit.INSTANCE;
    }
}
