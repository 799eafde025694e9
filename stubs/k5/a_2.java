/*
 * Stand-in for an element of the ML Kit text model (k5.a_2): a word with its box; c() gives its
 * symbols.
 */
package k5;

import android.graphics.Rect;

import java.util.List;

public final class a_2 extends g5.f {
    public final List d;

    public a_2(String text, Rect box, List symbols) {
        super(text, box);
        this.d = symbols;
    }

    public List c() {
        return d;
    }
}
