/*
 * Stand-in for androidx.recyclerview's RecyclerView.LayoutParams under the shrinker's name d0_2:
 * margins plus the decoration insets b (always empty here, as the list has no item decorations),
 * and the holder of the view they belong to.
 */
package v2;

import android.graphics.Rect;
import android.view.ViewGroup;

public class d0_2 extends ViewGroup.MarginLayoutParams {
    public final Rect b = new Rect();
    s0_2 holder;

    public d0_2(int width, int height) {
        super(width, height);
    }

    public d0_2(ViewGroup.LayoutParams source) {
        super(source);
    }

    public d0_2(ViewGroup.MarginLayoutParams source) {
        super(source);
    }
}
