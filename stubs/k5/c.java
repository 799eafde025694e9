/*
 * Stand-in for a symbol of the ML Kit text model (k5.c): one character with its box.
 */
package k5;

import android.graphics.Rect;

public final class c extends g5.f {
    public c(String text, Rect box) {
        super(text, box);
    }
}
