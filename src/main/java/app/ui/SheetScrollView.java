/*
 * A ScrollView whose measured height is capped in one of two ways, depending on which constructor
 * built it. Built for a LookupPanel2, it never grows past 280dp. Built for a BottomSheet, it takes
 * the room the sheet's other children leave on screen, then shrinks to any limits the sheet
 * supplies. Both paths pass the cap as an AT_MOST spec to ScrollView.onMeasure, so short content
 * still wraps.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ScrollView;

public final class SheetScrollView extends ScrollView {

    /**
     * The owner whose context and layout drive measuring; its type depends on mode.
     */
    public final Object host;
    /**
     * 0 for a LookupPanel2 host, 1 for a BottomSheet host; onMeasure treats every non-zero value
     * as the sheet case.
     */
    public final int mode;

    public SheetScrollView(LookupPanel2 panel, Context context) {
        super(context);
        this.mode = 0;
        this.host = panel;
    }

    public SheetScrollView(BottomSheet sheet) {
        super(sheet.context);
        this.mode = 1;
        this.host = sheet;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        switch (this.mode) {
            case 0:
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                        TimerHelper.dpToPixels(((LookupPanel2) this.host).context, 280.0f), Integer.MIN_VALUE));
                return;
            default:
                BottomSheet sheet = (BottomSheet) this.host;
                SwipeDismissLayout layout = sheet.sheet;
                Context context = sheet.context;
                int deviceHeight;
                Integer decorHeight;
                // Screen height comes from the activity's decor view once it has been laid out
                // (height above 0). With no activity, window or decor, or an unlaid decor, it
                // falls back to the display's full height in pixels.
                if (sheet.activity != null) {
                    Window window = sheet.activity.getWindow();
                    if (window != null) {
                        View decor = window.getDecorView();
                        if (decor != null) {
                            int h = decor.getHeight();
                            decorHeight = h > 0 ? Integer.valueOf(h) : null;
                            if (decorHeight != null) {
                                deviceHeight = decorHeight.intValue();
                            } else {
                                deviceHeight = context.getResources().getDisplayMetrics().heightPixels;
                            }
                        } else {
                            deviceHeight = context.getResources().getDisplayMetrics().heightPixels;
                        }
                    } else {
                        deviceHeight = context.getResources().getDisplayMetrics().heightPixels;
                    }
                } else {
                    deviceHeight = context.getResources().getDisplayMetrics().heightPixels;
                }
                // The chrome total starts with 66dp for the handle plus the sheet layout's
                // vertical padding.
                int handleHeight = TimerHelper.dpToPixels(context, 66.0f);
                int totalHeight = handleHeight + layout.getPaddingTop() + layout.getPaddingBottom();
                for (int i = 0; i < layout.getChildCount(); i++) {
                    View child = layout.getChildAt(i);
                    // Skips this view and GONE children; a sibling not yet measured is measured
                    // unconstrained so that its natural height counts.
                    if (child != this && child.getVisibility() != 8) {
                        if (child.getMeasuredHeight() == 0) {
                            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, 0));
                        }
                        totalHeight += child.getMeasuredHeight();
                    }
                }
                // 54dp is the floor for both the remaining room and the callbacks' cap, so the
                // list never collapses.
                int relatedHeight = TimerHelper.dpToPixels(context, 54.0f);
                Integer capHeight;
                if (sheet.callbacks != null) {
                    kotlin.jvm.functions.Function1 provider = sheet.callbacks;
                    // The callbacks map screen height to a limit for the whole sheet. Subtracting
                    // the chrome other than the handle turns it into a limit for this view. At
                    // density 1, padding 10 and children 200 give totalHeight 276, and a limit of
                    // 1200 leaves 1200 - 210 = 990.
                    capHeight = Math.max(((Number) provider.invoke(deviceHeight)).intValue()
                            - (totalHeight - TimerHelper.dpToPixels(context, 66.0f)), relatedHeight);
                } else {
                    capHeight = null;
                }
                // Room left on screen after the chrome, e.g. 2000 - 276 = 1724, raised to at least
                // 54dp.
                int availableHeight = deviceHeight - totalHeight;
                if (availableHeight < relatedHeight) {
                    availableHeight = relatedHeight;
                }
                int finalHeight = availableHeight;
                if (sheet.helper != null) {
                    // When a helper is set, the number helper.b() returns is a further upper
                    // bound.
                    j6.e_2 callable = sheet.helper;
                    finalHeight = Math.min(availableHeight,
                            ((Number) callable.invoke()).intValue());
                }
                if (capHeight != null) {
                    finalHeight = Math.min(finalHeight, capHeight.intValue());
                }
                // The smallest of the remaining room, the helper bound and the callbacks cap wins.
                // With 1724 and 990 from above and no helper, the view may be up to 990 pixels
                // tall.
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(finalHeight, Integer.MIN_VALUE));
                return;
        }
    }
}
