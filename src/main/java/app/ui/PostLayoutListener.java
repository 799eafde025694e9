/*
 * One-shot layout listener: on the first layout change it unregisters itself and posts a
 * DelayedTask wrapping the target to the view's queue, so the target runs after the current layout
 * pass.
 */
package app.ui;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class PostLayoutListener implements View.OnLayoutChangeListener {
    public final j6.e_2 target;

    public PostLayoutListener(j6.e_2 dispatchCallable) {
        this.target = dispatchCallable;
    }

    @Override
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        Intrinsics.checkNotNullParameter(view, "v");
        view.removeOnLayoutChangeListener(this);
        view.post(new DelayedTask(this.target, 1));
    }
}
