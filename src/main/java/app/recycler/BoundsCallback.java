/*
 * What a list's bounds check asks of its layout: the child at an index, the parent's usable start
 * (its left padding, as getCount) and end (getRemaining), and a child's outer left and right
 * edges with margins and decoration insets. It answers the list's own bounds-check calls (v2.a1_2)
 * through these names.
 */
package app.recycler;

import android.view.View;

public interface BoundsCallback extends v2.a1_2 {
    View getViewAt(int index);

    int getCount();

    int getRemaining();

    int getLeftOffset(View view);

    int getRightOffset(View view);

    @Override
    default View n(int index) {
        return getViewAt(index);
    }

    @Override
    default int o() {
        return getCount();
    }

    @Override
    default int e() {
        return getRemaining();
    }

    @Override
    default int h(View view) {
        return getLeftOffset(view);
    }

    @Override
    default int p(View view) {
        return getRightOffset(view);
    }
}
