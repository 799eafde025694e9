/*
 * Something that holds a view, as the target of a TaggedAdapter whose AnimatorUpdateHandler
 * (kind 0) redraws that view's parent on every animation frame.
 */
package app.core;

import android.view.View;

public interface ViewHost {
    /** The view whose parent is redrawn. */
    View getView();
}
