/*
 * Static helpers that create a PrecomputedText.Params.Builder from a paint and call build on one
 * without returning the result.
 */
package app.ui;

import android.text.PrecomputedText;
import android.text.TextPaint;

/**
 * Static wrappers around {@link PrecomputedText.Params.Builder}.
 */
public abstract class TextLayoutParams {

    public static PrecomputedText.Params.Builder newBuilder(TextPaint paint) {
        return new PrecomputedText.Params.Builder(paint);
    }

    public static void buildParams(PrecomputedText.Params.Builder builder) {
        builder.build();
    }

}
