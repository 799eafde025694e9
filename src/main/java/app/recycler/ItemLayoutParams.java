/*
 * Layout params of a list item: margins plus decorInsets, the room item decorations take around
 * the item (the same Rect as the base class's b).
 */
package app.recycler;

import android.graphics.Rect;
import android.view.ViewGroup;

public class ItemLayoutParams extends v2.d0_2 {
    public final Rect decorInsets = this.b;

    public ItemLayoutParams(int width, int height) {
        super(width, height);
    }

    public ItemLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }

    /** Width of the item with its margins and decorations. */
    public final int outerWidth(int measuredWidth) {
        return measuredWidth + this.leftMargin + this.rightMargin + this.decorInsets.left + this.decorInsets.right;
    }
}
