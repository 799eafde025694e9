/*
 * Click handler bound to one index of a SegmentControl. When that index differs from the current
 * selection and is inside the items list, it stores the selection and gives each label the active
 * or inactive colour. It then replaces any running plate animation with a slide to the chosen
 * slot, marks only the chosen label selected, and calls onSelect with the index. Clicking the
 * selected tab or an index past the end does nothing.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.PathInterpolator;
import android.widget.TextView;

import app.flow.AnimatorUpdateHandler;

import java.util.ArrayList;
import java.util.Iterator;
import kotlin.jvm.functions.Function1;

/** Selects one tab of a {@link SegmentControl}: recolours the labels, slides the plate and notifies the listener. */
public final class TabClickListener implements View.OnClickListener {
    public final SegmentControl tabBar;
    public final int tabIndex;

    public TabClickListener(SegmentControl tabBar, int tabIndex) {
        this.tabBar = tabBar;
        this.tabIndex = tabIndex;
    }

    @Override
    public final void onClick(View v) {
        SegmentControl tabBar = this.tabBar;
        ArrayList items = tabBar.items;
        int i = tabBar.selectedIndex;
        int index = tabIndex;
        if (index != i && index >= 0 && index < items.size()) {
            tabBar.selectedIndex = index;
            Iterator it = items.iterator();
            int idx = 0;
            while (it.hasNext()) {
                Object el = it.next();
                int idx2 = idx + 1;
                android.widget.TextView it2 = (android.widget.TextView) el;
                it2.setTextColor(idx == index ? tabBar.activeTextColor : tabBar.inactiveTextColor);
                idx = idx2;
            }
            ValueAnimator running = tabBar.animator;
            // Cancelling first keeps two animators from writing the plate position at once.
            // Starting from the current translation lets a half-finished slide carry on from where
            // it stopped.
            if (running != null) running.cancel();
            float from = tabBar.plate.getTranslationX();
            int divisor0 = items.size();
            if (divisor0 < 1) divisor0 = 1;
            // Each tab gets an equal share of the width inside the padding: an inner width of 300
            // px with 3 tabs and index 2 gives 100 × 2 = 200 px.
            float to = (float) (tabBar.getWidth() - tabBar.getPaddingLeft() - tabBar.getPaddingRight()) / divisor0 * index;
            ValueAnimator anim = ValueAnimator.ofFloat(from, to);
            anim.setDuration(200L);
            anim.setInterpolator(new PathInterpolator(0.23f, 1f, 0.32f, 1f));
            anim.addUpdateListener(new AnimatorUpdateHandler(3, tabBar));
            anim.start();
            // Kept so the next click can cancel this animation.
            tabBar.animator = anim;
            Iterator it3 = items.iterator();
            int idx3 = 0;
            while (it3.hasNext()) {
                Object o = it3.next();
                int idx4 = idx3 + 1;
                android.widget.TextView it4 = (android.widget.TextView) o;
                it4.setSelected(idx3 == index);
                idx3 = idx4;
            }
            Function1 onSelect = tabBar.onSelect;
            // The callback runs last, after colours, animation and selected states are updated.
            if (onSelect != null) onSelect.invoke(index);
        }
    }
}
