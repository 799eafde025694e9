/*
 * Expands or collapses a LookupPanel section on click by passing every view and state it holds to
 * LookupPanel.toggleSection.
 */
package app.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public final class ToggleClickListener implements View.OnClickListener {
    public final LinearLayout container;
    public final ArrayList items;
    public final TextView titleView;
    public final View divider;
    public final TextView countView;
    public final SwipeLayout state;
    public final LookupPanel owner;
    public final WordGroup listener;

    public ToggleClickListener(LinearLayout linearLayout, ArrayList arrayList, TextView textView, View view, TextView textView2, SwipeLayout swipeLayout, LookupPanel lookupPanel, WordGroup wordGroup) {
        this.container = linearLayout;
        this.items = arrayList;
        this.titleView = textView;
        this.divider = view;
        this.countView = textView2;
        this.state = swipeLayout;
        this.owner = lookupPanel;
        this.listener = wordGroup;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        LinearLayout linearLayout = this.container;
        // Visibility 0 is View.VISIBLE, so a visible container passes false and collapses, while
        // an INVISIBLE or GONE one passes true and expands. The choice is read from the live view
        // on each click, not from a stored flag.
        boolean z = linearLayout.getVisibility() != 0;
        LookupPanel.toggleSection(linearLayout, this.items, this.titleView, this.divider, this.countView, this.state, this.owner, this.listener, z);
    }
}
