/*
 * Stand-in for a text block of the ML Kit text model (k5.d_2): its text and box; c() gives its
 * lines.
 */
package k5;

import android.graphics.Rect;

import java.util.List;

public final class d_2 extends g5.f {
    public final List d;

    public d_2(String text, Rect box, List lines) {
        super(text, box);
        this.d = lines;
    }

    public List c() {
        return d;
    }
}
