/*
 * Stand-in for the ML Kit text model's common base (g5.f): the recognised text a and its bounding
 * box b in the pixels of the input image.
 */
package g5;

import android.graphics.Rect;

public class f {
    public final String a;
    public final Rect b;

    public f(String text, Rect box) {
        this.a = text;
        this.b = box;
    }
}
