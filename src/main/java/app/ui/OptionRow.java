/*
 * Builds a horizontal pill-shaped row with an icon and a one-line label, sized and padded by style
 * and the large flag. applyRoles stores the selected state and picks the text colour, fill,
 * pressed colour and stroke from the style's ordinal. The icon is tinted with the text colour.
 * reapplyRoles repeats this with the stored state, so colours can be refreshed without changing
 * the selection.
 */
package app.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.StateListDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class OptionRow extends LinearLayout {
    public final ImageView iconView;
    public final TextView labelView;

    public final ButtonStyle style;

    public final boolean filled;

    public boolean selected;

    public OptionRow(Context context, int iconRes, String str, ButtonStyle style, boolean large, boolean filled) {
        super(context);
        this.style = style;
        this.filled = filled;
        ImageView imageView = new ImageView(context);
        imageView.setImageDrawable(context.getDrawable(iconRes));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // 2 hides the icon from accessibility, because the row's content description already
        // carries the label.
        imageView.setImportantForAccessibility(2);  
        this.iconView = imageView;
        TextView textView = new TextView(context);
        textView.setText(str);
        AppUtilsKt.applyTextStyleWithSizeDefault(textView, TextStyles.uiCaptionRegular);
        if (style == ButtonStyle.ВЫБОР) {
            float spToPx = AppUtilsKt.spToPx(context, 16.0f);
            i4.d6_2.d(textView, Math.round(spToPx));
        }
        textView.setMaxLines(1);
        this.labelView = textView;
        // 0 and 16 mean horizontal orientation and vertical centring.
        setOrientation(0);
        setGravity(16);
        setMinimumHeight(TimerHelper.dpToPixels(context, 32.0f));
        // Choice chips get extra horizontal padding for their stroke
        int strokeInset = style == ButtonStyle.ВЫБОР ? TimerHelper.dpToPixels(context, 1.5f) : 0;
        float f2 = large ? 16.0f : 12.0f;
        int dpToPixels = TimerHelper.dpToPixels(context, large ? 12.0f : 10.0f);
        // Example: a large ВЫБОР row gets 12dp plus the 1.5dp inset at the start and 16dp plus the
        // inset at the end. A small row of another style gets 10dp and 12dp.
        int dpToPixels2 = TimerHelper.dpToPixels(context, f2) + strokeInset;
        setPadding(dpToPixels + strokeInset, 0, dpToPixels2, 0);
        // The icon is a square of 17dp when large and 16dp otherwise. It is followed by 6dp of
        // space for ВЫБОР and 8dp for the other styles.
        int dpToPixels3 = TimerHelper.dpToPixels(context, large ? 17.0f : 16.0f);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dpToPixels3, dpToPixels3);
        int dpToPixels4 = TimerHelper.dpToPixels(context, style == ButtonStyle.ВЫБОР ? 6.0f : 8.0f);
        layoutParams.setMarginEnd(dpToPixels4);
        addView(this.iconView, layoutParams);
        addView(this.labelView, new LinearLayout.LayoutParams(-2, -2));
        setClickable(true);
        setFocusable(true);
        setContentDescription(str);
    }

    /**
     * Recolours with new roles while keeping the stored selected state.
     */
    public static void reapplyRoles(OptionRow optionRow, Checker checker) {
        optionRow.applyRoles(checker, optionRow.selected);
    }

    public final void applyRoles(Checker roles, boolean selected) {
        this.selected = selected;
        setSelected(selected);
        int textColor;
        StateListDrawable backgroundDrawable;
        // Text colour and pill background follow the style and the selected state
        switch (this.style.ordinal()) {
            case 0:
                // The 9999 radius is larger than any row height, so every background is drawn as a
                // full pill.
                textColor = roles.lookupIndex(selected ? "text.1" : "text.2");
                // Filled rows always show a line.strong stroke of width 1.0. Unfilled rows show an
                // accent.text stroke of width 1.5 only while selected.
                if (this.filled) {
                    Context context = getContext();
                    backgroundDrawable = ReplyUtils.pressableBackground(context, roles.lookupIndex("surface.control"), roles.lookupIndex("surface.off"), 9999.0f, 1.0f, roles.lookupIndex("line.strong"));
                } else {
                    Context context2 = getContext();
                    backgroundDrawable = ReplyUtils.pressableBackground(context2, roles.lookupIndex("surface.control"), roles.lookupIndex("surface.off"), 9999.0f, selected ? 1.5f : 0.0f, roles.lookupIndex("accent.text"));
                }
                break;
            case 1:
                textColor = roles.lookupIndex(selected ? "text.1" : "text.2");
                Context context3 = getContext();
                // The stroke width stays 1.5 in both states. When unselected the colour is 0,
                // which is fully transparent, so the stroke shows only when selected while its
                // width never changes.
                backgroundDrawable = ReplyUtils.pressableBackground(context3, roles.lookupIndex("surface.control"), roles.lookupIndex("surface.off"), 9999.0f, 1.5f, selected ? roles.lookupIndex("accent.text") : 0);
                break;
            case 2:
                // This style ignores selection when choosing colours. The text and fill always
                // come from the accent roles.
                textColor = roles.lookupIndex("text.on-accent");
                Context context4 = getContext();
                backgroundDrawable = ReplyUtils.pressableBackground(context4, roles.lookupIndex("accent"), roles.lookupIndex("accent.pressed"), 9999.0f, AppUtilsKt.accentEdgeWidth(roles), roles.lookupIndex("accent.edge"));
                break;
            case 3:
                textColor = roles.lookupIndex("accent.text");
                Context context5 = getContext();
                // Soft accent fill with no stroke. Selection changes only the selected flag here,
                // not the colours.
                backgroundDrawable = ReplyUtils.pressableBackground(context5, roles.lookupIndex("accent.soft"), roles.lookupIndex("surface.off"), 9999.0f, 0.0f, 0);
                break;
            default:
                // Any further ButtonStyle constant reaching this point throws, so adding a
                // constant needs a new case.
                throw new kotlin.NoWhenBranchMatchedException();
        }
        setBackground(backgroundDrawable);
        this.labelView.setTextColor(textColor);
        this.iconView.setImageTintList(ColorStateList.valueOf(textColor));
    }

    public final ImageView getзначок() {
        return this.iconView;
    }

    public final boolean getнажат() {
        return this.selected;
    }

    /**
     * Defaults to a small, unfilled row.
     */
    public OptionRow(androidx.appcompat.app.AppCompatActivity activity, int iconRes, String label, ButtonStyle style) {
        this(activity, iconRes, label, style, false, false);
    }

    public final TextView getтекст() {
        return this.labelView;
    }
}
