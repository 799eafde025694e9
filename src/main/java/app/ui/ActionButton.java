/*
 * Builds a pill-style button row: a tinted icon followed by a single-line label that is ellipsised
 * at the end. A PanelSize sets the sizes and a Checker palette sets the colours. Size ordinals 0
 * and 1 use accent colours and ordinal 2 uses danger colours; ordinal 1 also shrinks the label
 * font and line height. The row is clickable and focusable, reports itself to accessibility as a
 * Button, and carries the label as its description.
 */
package app.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.widget.TextViewCompat;

import kotlin.NoWhenBranchMatchedException;

public final class ActionButton extends LinearLayout {
    @NonNull public final ImageView значок;
    @NonNull public final TextView текст;

    public ActionButton(@NonNull Context context, @DrawableRes int iconRes,
            @NonNull String text, @NonNull PanelSize size, @NonNull Checker colors) {
        super(context);
        значок = new ImageView(context);
        значок.setImageDrawable(context.getDrawable(iconRes));
        значок.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The icon is excluded from accessibility so screen readers announce only the row's
        // content description, which is set to the label below.
        значок.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);

        текст = new TextView(context);
        текст.setText(text);
        текст.setMaxLines(1);
        текст.setEllipsize(TextUtils.TruncateAt.END);
        // Any ordinal beyond 2 throws, so a new PanelSize constant needs a branch both here and in
        // the colour switch below.
        switch (size.ordinal()) {
            case 0:
                AppUtilsKt.applyTextStyleWithSizeDefault(текст, TextStyles.uiSemiTitle);
                break;
            case 1:
                AppUtilsKt.applyTextStyleWithSizeDefault(текст, TextStyles.uiSemiTitle);
                текст.setTextSize(TypedValue.COMPLEX_UNIT_SP, TextStyles.uiLabelMedium.size);
                // 17sp is converted to pixels and rounded, because setLineHeight takes whole
                // pixels.
                TextViewCompat.setLineHeight(текст, Math.round(AppUtilsKt.spToPx(context, 17f)));
                break;
            case 2:
                AppUtilsKt.applyTextStyleWithSize(текст, TextStyles.uiSemiTitle, 500);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int min = TimerHelper.dpToPixels(context, size.outerSize);
        setMinimumHeight(min);
        int inset = TimerHelper.dpToPixels(context, 1f);
        // Horizontal padding is 20dp plus a one-unit stroke width converted to pixels, applied
        // equally on both sides. Vertical padding stays 0, and the minimum height set above
        // governs the height.
        int pad = TimerHelper.dpToPixels(context, 20f) + inset;
        setPadding(pad, 0, pad, 0);

        int iconSize = TimerHelper.dpToPixels(context, size.innerSize);
        LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(iconSize, iconSize);
        // The gap between icon and label reuses the size's cornerRadius value, in dp.
        iconLp.setMarginEnd(TimerHelper.dpToPixels(context, size.cornerRadius));
        addView(значок, iconLp);
        addView(текст, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        setClickable(true);
        setFocusable(true);
        setContentDescription(text);
        AppUtilsKt.applyPressAnimator(this, 0.98f);

        int fg;
        StateListDrawable bg;
        switch (size.ordinal()) {
            case 0: case 1:
                // Both accent sizes share one palette: on-accent text, accent fill, pressed fill
                // and an edge whose width comes from accentEdgeWidth.
                fg = colors.lookupIndex("text.on-accent");
                bg = ReplyUtils.pressableBackground(this.getContext(),
                        colors.lookupIndex("accent"),
                        colors.lookupIndex("accent.pressed"),
                        9999f,
                        AppUtilsKt.accentEdgeWidth(colors),
                        colors.lookupIndex("accent.edge"));
                break;
            case 2:
                // The danger size draws a fixed 1-unit outline, unlike the accent edge width
                // above.
                fg = colors.lookupIndex("danger");
                bg = ReplyUtils.pressableBackground(this.getContext(),
                        colors.lookupIndex("danger.weak"),
                        colors.lookupIndex("danger.tone"),
                        9999f,
                        1f,
                        colors.lookupIndex("danger.line"));
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        setBackground(bg);
        текст.setTextColor(fg);
        // The same foreground colour tints both label and icon, so they stay matched in every
        // size.
        значок.setImageTintList(ColorStateList.valueOf(fg));
    }

    @Override public CharSequence getAccessibilityClassName() {
        // Reporting the Button class makes accessibility services treat this LinearLayout as a
        // button.
        return "android.widget.Button";
    }

    public final ImageView getзначок() {
        return значок;
    }

    public final TextView getтекст() {
        return текст;
    }
}
