/*
 * Stand-in for androidx.appcompat's ActionMenuView, reached only from library code merged into the
 * app: the item-click listener E, the menu-builder callback z and the overflow presenter y. The app
 * never shows one.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class ActionMenuView extends LinearLayout {
    public Object E;
    public Object z;
    public Object y;

    public ActionMenuView(Context context) {
        super(context);
    }
}
