/*
 * The lookup panel shown as a bottom sheet instead of an anchored card. It builds on BottomSheet
 * and names the parts that LensManager fills in: content is the sheet column (drag handle first,
 * so a header goes in at index 1), body is the column inside the scroll view, and handle is the
 * drag handle. onLookup supplies the tallest the body may grow, listener hears the sheet's height
 * after each layout. onShown is run once the sheet has gone (the panel's close), and onHidden,
 * an ActionTask, answers a back press (true keeps the sheet: the panel stepped back instead).
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class LookupSheet {
    public final BottomSheet sheet;
    public final ViewGroup content;
    public final LinearLayout body;
    public final ScrollView scroll;
    public final View handle;
    public Function0 onLookup;
    public Function1 listener;
    public Function0 onShown;
    public Function0 onHidden;

    public LookupSheet(Context context, Checker theme) {
        this.sheet = new BottomSheet(context, theme);
        this.content = this.sheet.sheet;
        this.body = this.sheet.content;
        this.scroll = this.sheet.scroll;
        View zone = this.content.getChildAt(0);
        this.handle = zone instanceof ViewGroup && ((ViewGroup) zone).getChildCount() > 0 ? ((ViewGroup) zone).getChildAt(0) : zone;
        this.content.addOnLayoutChangeListener(new SheetLayout(this));
    }

    public final void setFooter(View footer) {
        this.sheet.setFooter(footer);
    }

    public final void show() {
        this.sheet.onHidden = this.onShown;
        this.sheet.state = (ActionTask) this.onHidden;
        this.sheet.show();
    }

    public final void dismiss() {
        this.sheet.dismissAnimated();
    }

    /** Caps the scroll view at the height onLookup allows and reports the sheet's height. */
    private static final class SheetLayout implements View.OnLayoutChangeListener {
        private final LookupSheet owner;

        SheetLayout(LookupSheet owner) {
            this.owner = owner;
        }

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            Function0 limit = owner.onLookup;
            if (limit != null) {
                int max = ((Number) limit.invoke()).intValue();
                ViewGroup.LayoutParams params = owner.scroll.getLayoutParams();
                if (params != null && owner.scroll.getHeight() > max && params.height != max) {
                    params.height = max;
                    owner.scroll.post(new Relayout(owner.scroll, params));
                }
            }
            Function1 heard = owner.listener;
            if (heard != null && bottom - top != oldBottom - oldTop) {
                heard.invoke(Integer.valueOf(bottom - top));
            }
        }
    }

    private static final class Relayout implements Runnable {
        private final View view;
        private final ViewGroup.LayoutParams params;

        Relayout(View view, ViewGroup.LayoutParams params) {
            this.view = view;
            this.params = params;
        }

        @Override
        public void run() {
            view.setLayoutParams(params);
        }
    }

    /* The sheet under the names LookupPanel uses: the foot with the add button, the window it
       shows in, and closing at once or animated. */
    public final View getAddBar() {
        return this.sheet.footer;
    }

    public final TranslucentDialog getPopupWindow() {
        return this.sheet.dialog;
    }

    public final void dismissNow() {
        this.sheet.dismissNow();
    }

    public final void dismissAnimated() {
        this.sheet.dismissAnimated();
    }
}
