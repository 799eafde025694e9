/*
 * Stand-in for a line of the ML Kit text model (k5.b_2): its text and box, confidence e (0 to 1),
 * angle f in degrees; c() gives its elements.
 */
package k5;

import android.graphics.Rect;

import java.util.List;

public final class b_2 extends g5.f {
    public final List d;
    public final float e;
    public final float f;

    public b_2(String text, Rect box, List elements, float confidence, float angle) {
        super(text, box);
        this.d = elements;
        this.e = confidence;
        this.f = angle;
    }

    public List c() {
        return d;
    }
}
