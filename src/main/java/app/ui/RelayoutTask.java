/*
 * Deferred UI actions on a LookupPanel, chosen by kind: 0 dismisses the dialog, 1 relayouts the
 * header, 2 refreshes the add button, 3 moves accessibility focus to the head word, 4 hides the
 * card, 5 scrolls to the top, and any other kind moves the reading rows into their own block. Each
 * instance reads the panel's late-initialised views only when it runs, so a view still unset then
 * throws UninitializedPropertyAccessException, except in case 0, which swallows every throwable.
 * Cases 1, 2 and 4 act only while the panel reports isShowing, so a task that runs after the panel
 * closes does nothing.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * A Runnable acting on [owner]; [kind] selects which action runs.
 */
public final class RelayoutTask implements Runnable {

    public final LookupPanel owner;

    public RelayoutTask(LookupPanel lookupPanel, int num) {
        this.kind = num;
        this.owner = lookupPanel;
    }

    public final int kind;

    @Override
    public final void run() {
        int kind2 = kind;
        // i is the loop counter for the row move in the default case.
        int i = 0;
        LookupPanel owner2 = owner;
        switch (kind2) {
            case 0:
                // Any failure here, including an unset dialog, ends the task quietly instead of
                // propagating out of run.
                try {
                    Dialog dialog = owner2.dialog;
                    if (dialog == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("dialog");
                        throw null;
                    }
                    // Checking isShowing first means a dialog that is already closed is not
                    // dismissed again.
                    if (dialog.isShowing()) {
                        Dialog dialog2 = owner2.dialog;
                        if (dialog2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("dialog");
                            throw null;
                        }
                        dialog2.dismiss();
                    }
                    return;
                } catch (Throwable unused) {
                    return;
                }
            case 1:
                if (owner2.isShowing()) {
                    owner2.relayoutHeader();
                }
                return;
            case 2:
                if (owner2.isShowing()) {
                    owner2.updateAddButton();
                }
                return;
            case 3:
                View view = owner2.headWord;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("headWord");
                    throw null;
                }
                // 64 is AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, so accessibility
                // services move their focus onto the head word.
                view.performAccessibilityAction(64, null);
                return;
            case 4:
                if (owner2.isShowing()) {
                    owner2.hideCard(false);
                    return;
                }
                return;
            case 5:
                ScrollView scrollView = owner2.scroll;
                if (scrollView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("scroll");
                    throw null;
                }
                scrollView.smoothScrollTo(0, 0);
                return;
            default:
                // Moves the reading rows out of the top row into their own block right below it.
                Context context = owner2.context;
                // The move happens at most once. It needs readingRow to still be a direct child of
                // topRow and topRow to be inside header; after the first run readingRow's parent
                // is the swipe block, so later runs return without changing anything.
                if (owner2.readingRow != null) {
                    ViewParent parent = owner2.readingRow.getParent();
                    ViewGroup viewGroup = owner2.topRow;
                    if (viewGroup == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("topRow");
                        throw null;
                    }
                    if (parent == viewGroup) {
                        ViewGroup viewGroup2 = owner2.header;
                        if (viewGroup2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("header");
                            throw null;
                        }
                        if (viewGroup2.indexOfChild(viewGroup) >= 0) {
                            // The SwipeLayout is created lazily and kept in readingView, so
                            // repeated runs reuse a single block; it gets its anchor tag only when
                            // it is created.
                            SwipeLayout swipeLayout = owner2.getErrorView();
                            if (swipeLayout == null) {
                                swipeLayout = new SwipeLayout(context);
                                AppUtilsKt.setAnchorTag(swipeLayout, "lookup.read");
                                owner2.setErrorView(swipeLayout);
                            }
                            // The block is detached from any previous parent first, because adding
                            // a view that already has a parent throws IllegalStateException.
                            ViewParent parent2 = swipeLayout.getParent();
                            ViewGroup viewGroup3 = parent2 instanceof ViewGroup ? (ViewGroup) parent2 : null;
                            if (viewGroup3 != null) {
                                viewGroup3.removeView(swipeLayout);
                            }
                            // Rows are moved in the fixed order reading, kana, extra, so they
                            // appear in the block in that order.
                            ArrayList rows = CollectionsKt.arrayListOf(new View[]{owner2.readingRow, owner2.kanaRow, owner2.extraRow});
                            int size = rows.size();
                            while (i < size) {
                                View view2 = (View) rows.get(i);
                                i++;
                                // Layout params are read before removal so that each row keeps its
                                // own size settings inside the new block.
                                ViewGroup.LayoutParams layoutParams = view2.getLayoutParams();
                                ViewGroup viewGroup4 = owner2.topRow;
                                if (viewGroup4 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("topRow");
                                    throw null;
                                }
                                viewGroup4.removeView(view2);
                                swipeLayout.addView(view2, layoutParams);
                            }
                            ViewGroup viewGroup5 = owner2.header;
                            if (viewGroup5 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("header");
                                throw null;
                            }
                            ViewGroup viewGroup6 = owner2.topRow;
                            if (viewGroup6 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("topRow");
                                throw null;
                            }
                            // The block is inserted directly after topRow. For example, with
                            // topRow at index 0 of header, the block goes to index 1 and pushes
                            // later children down.
                            int indexOfChild = viewGroup5.indexOfChild(viewGroup6) + 1;
                            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the block spans the
                            // full width at its own height; the 8 dp top margin separates it from
                            // the top row.
                            LinearLayout.LayoutParams weightedLayoutParams = TimerHelper.weightedLayoutParams(-1, -2);
                            weightedLayoutParams.topMargin = TimerHelper.dpToPixels(context, 8.0f);
                            viewGroup5.addView(swipeLayout, indexOfChild, weightedLayoutParams);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
