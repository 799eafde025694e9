/*
 * Builds themed Android views for card-style screens: a vertical list with divider lines between
 * rows, a bordered sheet background, primary and secondary action buttons, a pill-shaped dropdown
 * background, a labeled slider row and a plain label. Every color comes from a role key looked up
 * through ThemeRoles.color or Checker.lookupIndex, so a theme change reaches all of them. Sizes go
 * through dp conversion helpers. Anchor tags stored under R.id.nm_anchor mark views such as the
 * card and the slider row.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import fun.garvevia.app.LensActivity;
import fun.garvevia.app.R;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public abstract class CardLayouts {
    /**
     * Returns a vertical LinearLayout holding the items in order. An empty list yields an empty
     * wrapper, which is still styled as a card when useCardWrapper is true.
     */
    public static final LinearLayout buildCardList(Context context, ThemeRoles roles, List<? extends View> items, boolean useCardWrapper) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        LinearLayout wrapper = new LinearLayout(context);
        wrapper.setOrientation(1);

        if (useCardWrapper) {
            // Card mode gives a rounded 18f background and horizontal-only 14dp padding, so rows
            // touch the card's top and bottom edges.
            GradientDrawable cardBg = AppUtilsKt.makeRoundedDrawable(context, roles.color("surface.card"), 18f);
            wrapper.setBackground(cardBg);
            int hPad = TimerHelper.dpToPixels(context, 14f);
            wrapper.setPadding(hPad, 0, hPad, 0);
            AppUtilsKt.setAnchorTag(wrapper, "n6.card");
        }

        int index = 0;
        for (View item : items) {
            // The first item gets no divider, and every later item is wrapped with a divider line
            // above it.
            if (index == 0) {
                wrapper.addView(item, new LinearLayout.LayoutParams(-1, -2));
            } else {
                int dividerHeight = TimerHelper.dpToPixels(context, 1f);
                // Shrinks the item's minimum height by the divider height, clamped at zero, so the
                // divider plus the item keep the item's original minimum: a 48px minimum with a
                // 3px divider becomes 45px.
                item.setMinimumHeight(Math.max(0, item.getMinimumHeight() - dividerHeight));

                LinearLayout container = new LinearLayout(wrapper.getContext());
                container.setOrientation(1);

                View divider = new View(container.getContext());
                divider.setBackgroundColor(roles.color("line"));
                container.addView(divider, new LinearLayout.LayoutParams(-1, dividerHeight));
                container.addView(item, new LinearLayout.LayoutParams(-1, -2));

                // Moves the anchor tag from the item to its wrapping container so a tag lookup
                // finds the whole row, divider included. The tag is cleared on the item so it
                // lives on only one view.
                Object anchorTag = item.getTag(R.id.nm_anchor);
                if (anchorTag != null) {
                    container.setTag(R.id.nm_anchor, anchorTag);
                    item.setTag(R.id.nm_anchor, null);
                }

                wrapper.addView(container, new LinearLayout.LayoutParams(-1, -2));
            }
            index++;
        }
        return wrapper;
    }

    /**
     * Rounded sheet background filled with the surface.sheet role and outlined by a 1dp stroke in
     * line.strong.
     */
    public static final GradientDrawable createSheetBackground(Context context, Checker roles, float radius) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(roles, "roles");
        GradientDrawable drawable = AppUtilsKt.makeRoundedDrawable(context, roles.lookupIndex("surface.sheet"), radius);
        drawable.setStroke(TimerHelper.dpToPixels(context, 1f), roles.lookupIndex("line.strong"));
        return drawable;
    }

    /**
     * Primary buttons are StatusChip instances in the PRIMARY variant, and other buttons are plain
     * TextViews styled here. Both get 21dp of horizontal padding (20dp plus 1dp) and keep their
     * existing vertical padding.
     */
    public static final TextView createActionButton(LensActivity activity, String text, boolean isPrimary, ThemeRoles roles) {
        Intrinsics.checkNotNullParameter(roles, "roles");
        if (isPrimary) {
            final StatusChip button = new StatusChip(activity, text, Variant.PRIMARY, roles, 48f);
            button.setTextSize(2, TextStyles.uiLabelMedium.size);
            // The line-height factor is 17 divided by the text size, so the resulting line height
            // is always 17 whatever uiLabelMedium's size is; at size 14 the factor is about 1.214.
            AppUtilsKt.applyTextStyleWithSize(button, new TextStyle(
                TextStyles.uiLabelMedium.size, 17f / TextStyles.uiLabelMedium.size, 0f, TextStyles.uiSemiTitle.color, "ui"
            ), TextStyles.uiSemiTitle.color);
            int leftPad = TimerHelper.dpToPixels(activity, 20f) + TimerHelper.dpToPixels(activity, 1f);
            int topPad = button.getPaddingTop();
            int rightPad = TimerHelper.dpToPixels(activity, 20f) + TimerHelper.dpToPixels(activity, 1f);
            button.setPadding(leftPad, topPad, rightPad, button.getPaddingBottom());
            return button;
        } else {
            final TextView button = new TextView(activity);
            button.setText(text);
            // Gravity 17 centers the text both ways, and a single ellipsized line keeps long
            // labels from growing past the 48dp minimum height.
            button.setGravity(17);
            button.setMaxLines(1);
            button.setEllipsize(TextUtils.TruncateAt.END);
            AppUtilsKt.applyTextStyleWithSize(button, TextStyles.uiTextRegular, 500);
            button.setTextColor(roles.lookupIndex("text.2"));
            button.setMinHeight(TimerHelper.dpToPixels(activity, 48f));
            int hPad = TimerHelper.dpToPixels(activity, 20f) + TimerHelper.dpToPixels(activity, 1f);
            button.setPadding(hPad, button.getPaddingTop(), hPad, button.getPaddingBottom());
            // Clickable and focusable let the plain TextView take touches and key focus like a
            // button before the press animator is attached with 0.98.
            button.setClickable(true);
            button.setFocusable(true);
            AppUtilsKt.applyPressAnimator(button, 0.98f);
            return button;
        }
    }

    /**
     * Styles a TextView as a dropdown field: text.1 text on a surface.control fill with a 1dp
     * line.strong outline.
     */
    public static final void styleDropdownText(TextView view, Checker roles) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Intrinsics.checkNotNullParameter(roles, "roles");
        view.setTextColor(roles.lookupIndex("text.1"));
        // A 9999f radius is far larger than the view, giving fully rounded pill ends.
        GradientDrawable bg = AppUtilsKt.makeRoundedDrawable(view.getContext(), roles.lookupIndex("surface.control"), 9999f);
        bg.setStroke(TimerHelper.dpToPixels(view.getContext(), 1f), roles.lookupIndex("line.strong"));
        view.setBackground(bg);
    }

    /**
     * Shared label style: size 14 with factor 1.4285715, which gives a line height of 20 (14 ×
     * 1.4285715), at weight 400.
     */
    public static final TextStyle defaultTextStyle = new TextStyle(14f, 1.4285715f, 0f, 400, "ui");

    /**
     * Stacks a title above sliderView, with 12dp padding above the title and 16dp below the
     * slider.
     */
    public static final LinearLayout createSliderRow(Context context, ThemeRoles theme, String label, View sliderView) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(label, "название");

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(1);
        row.setPadding(0, TimerHelper.dpToPixels(context, 12f), 0, TimerHelper.dpToPixels(context, 16f));
        AppUtilsKt.setAnchorTag(row, "n6.slider-row");

        TextView labelView = new TextView(row.getContext());
        labelView.setText(label);
        AppUtilsKt.applyTextStyleWithSize(labelView, TextStyles.uiLabelMedium, 600);
        labelView.setTextColor(theme.color("text.1"));
        AppUtilsKt.setAnchorTag(labelView, "row.title");
        row.addView(labelView, new LinearLayout.LayoutParams(-1, -2));

        // Reuses the slider's own LinearLayout params when it has them, which keeps its margins
        // and weight. Params of any other type only pass their height to new full-width params,
        // and a slider with no params gets wrap-content height.
        ViewGroup.LayoutParams existingParams = sliderView.getLayoutParams();
        LinearLayout.LayoutParams params = (existingParams instanceof LinearLayout.LayoutParams) ? (LinearLayout.LayoutParams) existingParams : null;
        
        if (params == null) {
            ViewGroup.LayoutParams rawParams = sliderView.getLayoutParams();
            params = new LinearLayout.LayoutParams(-1, rawParams != null ? rawParams.height : ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Adds 12dp to whatever top margin the params already carry, which separates the slider
        // from the title.
        params.topMargin += TimerHelper.dpToPixels(context, 12f);
        row.addView(sliderView, params);

        return row;
    }

    /**
     * Returns an empty TextView in the default style and the colorKey role color; callers set the
     * text.
     */
    public static final TextView createLabel(Context context, ThemeRoles theme, String colorKey, boolean centered) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        TextView textView = new TextView(context);
        AppUtilsKt.applyTextStyleWithSizeDefault(textView, defaultTextStyle);
        textView.setTextColor(theme.color(colorKey));
        if (centered) {
            // Gravity 1 centers horizontally only and leaves vertical gravity at its default.
            textView.setGravity(1);
        }
        return textView;
    }
}
