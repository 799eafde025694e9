/*
 * Builds a rounded segmented selector: one equal-width, single-line TextView per title in a
 * horizontal row, over an accent-colored plate that marks the selected segment. The plate is added
 * first, so it is drawn beneath the row. Colors are resolved once from the given roles in the
 * constructor. onLayout sizes the plate to one segment and shifts it under selectedIndex, unless
 * an animator is currently moving it. Each item gets a TabClickListener bound to its index.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import kotlin.ranges.RangesKt;

public final class SegmentControl extends FrameLayout {
    public Function1 onSelect;
    public final ArrayList items;
    public final View plate;
    public final LinearLayout itemRow;
    public final int activeTextColor;
    public final int inactiveTextColor;
    public int selectedIndex;
    /**
     * While this animator runs, onLayout leaves the plate's translation alone.
     */
    public ValueAnimator animator;

    public SegmentControl(Context ctx, List titles, int selected, Checker roles, ArrayList descriptions, Function1 onSelect) {
        super(ctx);
        Intrinsics.checkNotNullParameter(roles, "roles");
        this.onSelect = onSelect;
        this.selectedIndex = RangesKt.coerceIn(selected, 0, titles.size() - 1);
        View view = new View(ctx);
        AppUtilsKt.setAnchorTag(view, "segment.plate");
        this.plate = view;
        this.itemRow = new LinearLayout(ctx);
        this.items = new ArrayList();
        // 4dp padding on all sides insets both the plate and the item row from the rounded
        // background.
        int inset = TimerHelper.dpToPixels(ctx, 4.0f);
        setPadding(inset, inset, inset, inset);
        setLayoutParams(new ViewGroup.LayoutParams(-1, TimerHelper.dpToPixels(ctx, 44.0f)));
        // Width 0 is only a starting value: onLayout sets the plate's real bounds after the
        // frame's own layout pass.
        addView(view, new FrameLayout.LayoutParams(0, -1));
        addView(this.itemRow, new FrameLayout.LayoutParams(-1, -1));
        int i = 0;
        for (Object element : titles) {
            int index = i + 1;
            String title = (String) element;
            TextView view2 = new TextView(ctx);
            view2.setText(title);
            // 17 is Gravity.CENTER; with one line and end ellipsizing, long titles are cut off
            // instead of widening their segment.
            view2.setGravity(17);
            view2.setMaxLines(1);
            view2.setEllipsize(TextUtils.TruncateAt.END);
            AppUtilsKt.applyTextStyleWithSize(view2, TextStyles.uiTextRegular, 500);
            view2.setPadding(0, 0, 0, TimerHelper.dpToPixels(ctx, 2.0f));
            view2.setClickable(true);
            view2.setFocusable(true);
            final int i2 = i;
            AppUtilsKt.setAnchorTag(view2, "segment.item." + i);
            // Descriptions are optional; a null list or a null result for this index leaves the
            // item without a content description.
            if (descriptions != null) {
                String description = (String) CollectionsKt.getOrNull(descriptions, i2);
                if (description != null) {
                    view2.setContentDescription(description);
                }
            }
            // The selected state here, and the text colors below, are set from selectedIndex only
            // at construction.
            view2.setSelected(i2 == this.selectedIndex);
            TabClickListener onClick = new TabClickListener(this, i2);
            view2.setOnClickListener(onClick);
            this.items.add(view2);
            // Zero width with weight 1 gives every item the same share of the row.
            this.itemRow.addView(view2, new LinearLayout.LayoutParams(0, -1, 1.0f));
            i = index;
        }
        Context context2 = getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
        String str2 = "surface.control";
        float px = 14.0f;
        // The background uses role "surface.control" at radius 14; the plate uses "accent" at
        // radius 10 plus an accent stroke, so it sits inside the rounded frame.
        setBackground(AppUtilsKt.makeRoundedDrawable(context2, roles.lookupIndex(str2), px));
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        float rad = 10.0f;
        GradientDrawable drawable = AppUtilsKt.makeRoundedDrawable(context, roles.lookupIndex("accent"), rad);
        Context context3 = getContext();
        Intrinsics.checkNotNullExpressionValue(context3, "getContext(...)");
        AppUtilsKt.applyAccentStroke(drawable, context3, roles);
        this.plate.setBackground(drawable);
        this.inactiveTextColor = roles.lookupIndex("text.3");
        this.activeTextColor = roles.lookupIndex("text.on-accent");
        int index = 0;
        for (Object element : this.items) {
            int color = index + 1;
            ((TextView) element).setTextColor(index == this.selectedIndex ? this.activeTextColor : this.inactiveTextColor);
            index = color;
        }
    }

    public final Function1 getOnSelect() {
        return this.onSelect;
    }

    public final int getSelectedIndex() {
        return this.selectedIndex;
    }

    public final void setOnSelect(Function1 function1) {
        this.onSelect = function1;
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        View view = this.plate;
        int left = getPaddingLeft();
        int top = getPaddingTop() + 0;
        int left2 = getPaddingLeft();
        // The plate is one segment wide: the inner width divided by the item count and rounded,
        // with Math.max guarding against zero items.
        int round = Math.round(((float) ((getWidth() - getPaddingLeft()) - getPaddingRight())) / Math.max(1, this.items.size()));
        view.layout(left, top, left2 + round, (b - t) - getPaddingBottom());
        // While the plate is animating, its position is left to the animator.
        ValueAnimator valueAnimator = this.animator;
        if (valueAnimator != null && valueAnimator.isRunning()) {
            return;
        }
        int index = this.selectedIndex;
        float innerW = (getWidth() - getPaddingLeft()) - getPaddingRight();
        int max = Math.max(1, this.items.size());
        // Example: a 400 px view with 8 px padding on each side has 384 px inside; with 3 items
        // each segment is 128 px, so index 2 shifts the plate 256 px.
        view.setTranslationX((innerW / max) * index);
    }

}
