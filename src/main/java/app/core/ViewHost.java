/*
 * A view that animations act on through an adapter: animating a property of view redraws its
 * parent, so the parent is reached through here.
 */
package app.core;

import android.view.View;
import android.view.ViewParent;

public final class ViewHost {
    public final View view;

    public ViewHost(View view) {
        this.view = view;
    }

    /** The parent view, or null when view is not attached to a view parent. */
    public final View parentView() {
        ViewParent parent = this.view.getParent();
        return parent instanceof View ? (View) parent : null;
    }
}
