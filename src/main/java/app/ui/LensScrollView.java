/*
 * Scroll view whose height is capped at a fixed pixel value given at construction.
 */
package app.ui;

import android.view.View;
import android.widget.ScrollView;

import fun.garvevia.app.LensActivity;

public final class LensScrollView extends ScrollView {
    public final int maxHeight;

    public LensScrollView(LensActivity activity, int i) {
        super(activity);
        this.maxHeight = i;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MIN_VALUE is MeasureSpec.AT_MOST. Content shorter than maxHeight wraps, and
        // taller content is limited to it and scrolls. The parent's height spec is ignored.
        int height = View.MeasureSpec.makeMeasureSpec(this.maxHeight, Integer.MIN_VALUE);
        super.onMeasure(widthMeasureSpec, height);
    }
}
