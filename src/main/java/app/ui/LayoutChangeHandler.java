/*
 * Layout listener that posts BrowserTask2 work for the BrowserActivity when a view's box changes.
 * Kind 0 reacts only to height changes and posts task 3 through наклРеплика. Any other kind reacts
 * to width or height changes and posts task 5 on the view itself.
 */
package app.ui;

import android.view.View;

import fun.garvevia.app.BrowserActivity;

public final class LayoutChangeHandler implements View.OnLayoutChangeListener {
    public final BrowserActivity activity;
    public final int kind;
    public LayoutChangeHandler(int kind, BrowserActivity activity) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
        switch (kind) {
        case 0: {
            // реагируем только на смену высоты
            if (b - t != ob - ot) activity.replyView.post(
                    new BrowserTask2(3, activity));
            return;
        }
        default: {
            if (r - l != or - ol || b - t != ob - ot) {
                // Posting defers the task until after the current layout pass.
                v.post(new BrowserTask2(5, activity));
            }
        }
        }
    }
}
