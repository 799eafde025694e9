/*
 * Calls to framework methods that only exist on newer Android versions, kept apart so callers can
 * guard them with a version check.
 */
package androidx.emoji2.text;

import android.graphics.ImageDecoder;
import android.graphics.Typeface;
import android.text.StaticLayout;
import android.view.WindowManager;

public final class b_2 {
    private b_2() {
    }

    /** Decodes into a software bitmap, whose pixels can be read (API 28). */
    public static void p(ImageDecoder decoder) {
        decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
    }

    /** The default family at the given weight (API 28). */
    public static Typeface e(int weight) {
        return Typeface.create(null, weight, false);
    }

    /** Lets the layout take line spacing from fallback fonts (API 28). */
    public static void s(StaticLayout.Builder builder, boolean useFallbackSpacing) {
        builder.setUseLineSpacingFromFallbacks(useFallbackSpacing);
    }

    /** Sets how the window treats a display cutout (API 28). */
    public static void u(WindowManager.LayoutParams attributes, int mode) {
        attributes.layoutInDisplayCutoutMode = mode;
    }
}
