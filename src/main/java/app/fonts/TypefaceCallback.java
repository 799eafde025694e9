/*
 * Told when a requested font has been loaded.
 */
package app.fonts;

import android.graphics.Typeface;

public interface TypefaceCallback {
    void onTypefaceReady(Typeface typeface);
}
