/*
 * Builds one horizontal settings row at construction time: an optional tinted icon, a weighted
 * column holding a title and an optional subtitle, then an optional value text and an optional
 * trailing view at the end. Which optional parts exist is fixed by the constructor arguments and
 * the mask, and afterwards only iconView and subView can be null. Colours come from the roles
 * lookup. bindClick makes the row clickable, which in turn enables the dimming in
 * dispatchSetPressed.
 */
package app.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fun.garvevia.app.R;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/** Общий view строки: иконка слева, title + опц. sub в колонке, справа текст и/или кнопка. */
public final class SettingsRowView extends LinearLayout {
    public final ImageView iconView;
    public final TextView titleView;
    public final TextView subView;

    public SettingsRowView(
            Context context, CharSequence title, Checker roles,
            CharSequence sub, Integer iconRes, CharSequence value, View trailing, int mask) {
        super(context);
        // Биты mask сбрасывают необязательные аргументы к значениям по умолчанию.
        if ((mask & 0x10) != 0) {
            iconRes = null;
        }
        if ((mask & 0x20) != 0) {
            value = null;
        }
        if ((mask & 0x40) != 0) {
            trailing = null;
        }
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(roles, "roles");
        // Orientation 0 is horizontal and gravity 16 is center-vertical, so the icon, the column
        // and the trailing items line up on the row's middle.
        setOrientation(0);
        setGravity(16);
        setMinimumHeight(TimerHelper.dpToPixels(context, 54.0f));
        int dp12 = TimerHelper.dpToPixels(context, 12.0f);
        ImageView imageView = null;
        if (iconRes != null) {
            int iconRes2 = iconRes.intValue();
            ImageView imageView2 = new ImageView(context);
            imageView2.setImageDrawable(context.getDrawable(iconRes2));
            imageView2.setImageTintList(ColorStateList.valueOf(context.getColor(R.color.nmn_muted)));
            imageView2.setLayoutParams(new ViewGroup.LayoutParams(TimerHelper.dpToPixels(context, 22.0f), TimerHelper.dpToPixels(context, 22.0f)));
            // This roles-based tint replaces the earlier nmn_muted tint, and the LinearLayout
            // params set below replace the plain ones, adding the margin before the column.
            imageView2.setImageTintList(ColorStateList.valueOf(roles.lookupIndex("text.2")));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(TimerHelper.dpToPixels(context, 22.0f), TimerHelper.dpToPixels(context, 22.0f));
            layoutParams.setMarginEnd(dp12);
            imageView2.setLayoutParams(layoutParams);
            AppUtilsKt.setAnchorTag(imageView2, "row.icon");
            imageView = imageView2;
        }
        this.iconView = imageView;
        if (imageView != null) {
            addView(imageView);
        }
        // Vertical column for title and subtitle, padded 8.5 above and below.
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(1);
        int dp8_5 = TimerHelper.dpToPixels(context, 8.5f);
        linearLayout.setPadding(0, dp8_5, 0, dp8_5);
        TextView titleText = new TextView(context);
        titleText.setText(title);
        AppUtilsKt.applyTextStyleWithSizeDefault(titleText, TextStyles.uiLabelMedium);
        titleText.setTextColor(roles.lookupIndex("text.1"));
        titleText.setMaxLines(1);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        AppUtilsKt.setAnchorTag(titleText, "row.title");
        this.titleView = titleText;
        linearLayout.addView(titleView);
        TextView subText = null;
        // A null or blank sub creates no view and leaves subView null; value below follows the
        // same rule but keeps no field.
        if (sub != null && !StringsKt.isBlank(sub)) {
            TextView subText2 = new TextView(context);
            subText2.setText(sub);
            AppUtilsKt.applyTextStyleWithSizeDefault(subText2, TextStyles.uiSmallRegular);
            subText2.setTextColor(roles.lookupIndex("text.3"));
            subText2.setMaxLines(1);
            subText2.setEllipsize(TextUtils.TruncateAt.END);
            AppUtilsKt.setAnchorTag(subText2, "row.sub");
            subText = subText2;
        }
        this.subView = subText;
        if (subText != null) {
            linearLayout.addView(subText);
        }
        // Width 0 with weight 1 gives the column all space left after the icon, value and trailing
        // view, so long titles ellipsize instead of pushing the right-hand items off the row.
        addView(linearLayout, new LinearLayout.LayoutParams(0, -2, 1.0f));
        if (value != null && !StringsKt.isBlank(value)) {
            TextView valueText = new TextView(context);
            valueText.setText(value);
            AppUtilsKt.applyTextStyleWithSizeDefault(valueText, TextStyles.uiTextRegular);
            valueText.setTextColor(roles.lookupIndex("text.3"));
            valueText.setMaxLines(1);
            valueText.setEllipsize(TextUtils.TruncateAt.END);
            AppUtilsKt.setAnchorTag(valueText, "row.value");
            LinearLayout.LayoutParams valueLayoutParams = new LinearLayout.LayoutParams(-2, -2);
            valueLayoutParams.setMarginStart(dp12);
            addView(valueText, valueLayoutParams);
        }
        if (trailing != null) {
            // Keeps the trailing view's own width and height when it already has layout params,
            // otherwise wraps content; the view must not already have a parent, since addView
            // rejects that.
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(trailing.getLayoutParams() != null ? trailing.getLayoutParams().width : -2, trailing.getLayoutParams() != null ? trailing.getLayoutParams().height : -2);
            layoutParams2.setMarginStart(dp12);
            addView(trailing, layoutParams2);
        }
    }

    /**
     * Making the row clickable here also turns on the pressed dimming in dispatchSetPressed; the
     * listener wraps action with ActionClickListener5 and code 2.
     */
    public final void bindClick(final Function0 action) {
        setClickable(true);
        setFocusable(true);
        setOnClickListener(new ActionClickListener5(2, action));
    }

    @Override
    public final void dispatchSetPressed(boolean z) {
        // Dims the whole row to 0.6 while pressed, only for clickable rows; rows never bound keep
        // full opacity.
        super.dispatchSetPressed(z);
        if (isClickable()) {
            setAlpha(z ? 0.6f : 1.0f);
        }
    }

    public final ImageView getIconView() {
        return iconView;
    }

    public final TextView getSubView() {
        return subView;
    }

    public final TextView getTitleView() {
        return titleView;
    }

    /** Runs action when the row is tapped; the lookup card's name for bindClick. */
    public final void setOnOpen(final Function0 action) {
        bindClick(action);
    }
}
