/*
 * Builds the content of a bottom sheet from titles, captions, text blocks and rows, grouping rows
 * into rounded cards separated by thin dividers. All additions go through addMarginedView, which
 * places a view in the sheet with top and bottom margins and keeps two flags: whether anything has
 * been added yet, and whether the last added view was a card. Rows join the card held in card, and
 * a new card is opened on demand. Text, caption and icon-row calls clear card, so the next row
 * always starts a fresh card. Call show after building and dismiss to close with animation.
 */
package app.ui;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fun.garvevia.app.R;

import java.util.Iterator;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class SheetBuilder {
    public final Activity activity;
    public final ThemeRoles p;
    public final BottomSheet sheet;
    /**
     * Card that receives the next row. Null means addSection opens a new, non-wrapping card first.
     */
    public LinearLayout card;
    /**
     * True only while the most recent view placed in the sheet is a card. createCard reads it to
     * put 12dp between two cards that follow each other.
     */
    public boolean cardOpen;
    /**
     * True until the first view is placed. addText reads it to drop the top margin of a leading
     * caption.
     */
    public boolean firstRow = true;
    /**
     * Chosen when the current card is created. When true, rows in that card show title and
     * subtitle on unlimited lines without ellipsis.
     */
    public boolean wrapText;

    public SheetBuilder(Activity activity, ThemeRoles p, BottomSheet sheet) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(p, "p");
        Intrinsics.checkNotNullParameter(sheet, "sheet");
        this.activity = activity;
        this.p = p;
        this.sheet = sheet;
    }

    // Arguments whose bit is set in the mask take their default value.
    public static void addRow$default(SheetBuilder builder, Integer icon, String title, String str, boolean accent, String str2, View view, Function0 action, int i) {
        // Bit 4 clears str, 8 clears accent, 16 clears str2 and 64 drops the leading view. Bits 1
        // and 2 are never read, so icon and title are always used as passed.
        String str3 = (i & 4) != 0 ? null : str;
        boolean z = (i & 8) != 0 ? false : accent;
        String str4 = (i & 16) != 0 ? null : str2;
        // Unlike the other bits, the chevron is shown by default and is hidden only when bit 32 is
        // set.
        boolean chevron = (i & 32) == 0;
        View prepareRow = (i & 64) != 0 ? null : view;
        Intrinsics.checkNotNullParameter(title, "\u043f\u043e\u0434\u043f\u0438\u0441\u044c");
        SettingsRowView settingsRowView = new SettingsRowView(builder.activity, title, builder.p, str3, icon, str4, null, 64);
        settingsRowView.bindClick(new SignOutTask(builder, 4, action));
        // styleRow runs first, so the accent tint below overrides the default title colour and the
        // wrap settings are already applied before the ellipsize choice.
        builder.styleRow(settingsRowView, prepareRow);
        if (z) {
            settingsRowView.getTitleView().setTextColor(builder.p.color("accent.text"));
            ImageView iconView = settingsRowView.getIconView();
            if (iconView != null) {
                iconView.setImageTintList(ColorStateList.valueOf(builder.p.color("accent.text")));
            }
        }
        Activity activity = builder.activity;
        // In a non-wrapping card a long subtitle is shortened in the middle, so its start and end
        // stay visible.
        if (!builder.wrapText) {
            TextView subView = settingsRowView.getSubView();
            if (subView != null) {
                subView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            }
        }
        if (chevron) {
            int size = TimerHelper.dpToPixels(activity, 16.0f);
            ImageView chevron2 = new ImageView(activity);
            chevron2.setImageDrawable(activity.getDrawable(R.drawable.nm_ic_chevron_right));
            chevron2.setImageTintList(ColorStateList.valueOf(builder.p.color("text.3")));
            // 2 is IMPORTANT_FOR_ACCESSIBILITY_NO, so screen readers skip the decorative arrow.
            chevron2.setImportantForAccessibility(2);
            AppUtilsKt.setAnchorTag(chevron2, "row.chev");
            LinearLayout.LayoutParams chevronParams = new LinearLayout.LayoutParams(size, size);
            chevronParams.setMarginStart(TimerHelper.dpToPixels(activity, 3.0f));
            // Added without an index, so the chevron sits after the title and subtitle at the end
            // of the row.
            settingsRowView.addView(chevron2, chevronParams);
        }
        AppUtilsKt.setAnchorTag(settingsRowView, "sheet.row");
        builder.addSection(settingsRowView);
    }

    // Arguments whose bit is set in the mask take their default value.
    public static void addTitle$default(SheetBuilder builder, String str, String str2, int i) {
        String str3 = (i & 2) != 0 ? null : str2;
        // z is true unless bit 8 is set. Bits 1 and 4 are not read here.
        boolean z = (i & 8) == 0;
        Intrinsics.checkNotNullParameter(str, "\u043d\u0430\u0437\u0432\u0430\u043d\u0438\u0435");
        BottomSheet.addHeader(builder.sheet, str, str3, null, z, 8);
    }

    /**
     * Appends a row to the current card, creating one if none is open. Every row after the first
     * gets a 1dp divider in the "line" colour before it.
     */
    public final void addSection(LinearLayout linearLayout) {
        LinearLayout linearLayout2 = this.card;
        if (linearLayout2 == null) {
            linearLayout2 = createCard(false);
        }
        LinearLayout linearLayout3 = linearLayout2;
        if (linearLayout3.getChildCount() > 0) {
            Activity activity = this.activity;
            int lastIndex = TimerHelper.dpToPixels(activity, 1.0f);
            View view = new View(activity);
            view.setBackgroundColor(this.p.color("line"));
            linearLayout3.addView(view, new LinearLayout.LayoutParams(-1, lastIndex));
            // The divider height is taken from the row's minimum height so the combined block
            // keeps the same height. For example, 48px minus a 3px divider gives 45px. A negative
            // result is clamped to 0.
            int iconSize = linearLayout.getMinimumHeight() - lastIndex;
            if (iconSize < 0) {
                iconSize = 0;
            }
            linearLayout.setMinimumHeight(iconSize);
        }
        linearLayout3.addView(linearLayout, new LinearLayout.LayoutParams(-1, -2));
    }

    /**
     * Clearing card ends the current group, so a row added after this text starts a new card below
     * it.
     */
    public final void addTextBlock(TextView view) {
        this.card = null;
        addMarginedView(view, 8.0f, 8.0f);
    }

    /**
     * Forces a new card even if one is open, which is the only way to start a card with wrapping
     * rows.
     */
    public final void beginCard(boolean z) {
        this.card = null;
        createCard(z);
    }

    /**
     * f and f2 are the top and bottom margins in dp. Width matches the sheet and height wraps the
     * content.
     */
    public final void addMarginedView(View view, float f, float f2) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        Activity activity = this.activity;
        params.topMargin = TimerHelper.dpToPixels(activity, f);
        params.bottomMargin = TimerHelper.dpToPixels(activity, f2);
        view.setLayoutParams(params);
        this.sheet.addContent(view);
        this.firstRow = false;
        // createCard calls this before storing the new card, so here cardOpen is always reset
        // first; createCard then sets it back to true afterward.
        if (view != this.card) {
            this.cardOpen = false;
        }
    }

    public final void addText(String text) {
        Intrinsics.checkNotNullParameter(text, "\u0442\u0435\u043a\u0441\u0442");
        this.card = null;
        // A caption at the very top gets no top margin, and later captions get 16dp to separate
        // them from what is above.
        addMarginedView(AppUtilsKt.createCapsLabel(this.activity, text, this.p), this.firstRow ? 0.0f : 16.0f, 8.0f);
    }

    public final void dismiss() {
        this.sheet.dismissAnimated();
    }

    /**
     * Creates a vertical card with 14dp side padding and 18dp corners and places it in the sheet.
     * It then makes the card the target for rows and records whether those rows wrap.
     */
    public final LinearLayout createCard(boolean z) {
        Activity activity = this.activity;
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(1);
        linearLayout.setBackground(AppUtilsKt.makeRoundedDrawable(activity, this.p.color("surface.card"), 18.0f));
        int dpToPixels = TimerHelper.dpToPixels(activity, 14.0f);
        linearLayout.setPadding(dpToPixels, 0, dpToPixels, 0);
        AppUtilsKt.setAnchorTag(linearLayout, "browser.card");
        // cardOpen still describes the previous view at this point. That gives a 12dp top margin
        // when this card directly follows another card, and 0 otherwise.
        placeLayout(this, linearLayout, this.cardOpen ? 12.0f : 0.0f, 4);
        this.card = linearLayout;
        this.wrapText = z;
        this.cardOpen = true;
        return linearLayout;
    }

    public final void show() {
        this.sheet.show();
    }

    /**
     * Applies the shared row look, then optionally inserts view as a leading element. The 600
     * typeface is set on the title, and the locale is switched to Japanese for any title or
     * subtitle that contains Japanese text.
     */
    public final void styleRow(SettingsRowView row, View view) {
        Typeface typeface = AppUtilsKt.getRobotoTypeface(this.activity, 600);
        TextView titleView = row.getTitleView();
        Activity activity = this.activity;
        titleView.setTypeface(typeface);
        TextView titleView2 = row.getTitleView();
        Intrinsics.checkNotNullParameter(titleView2, "<this>");
        if (SubtitleUtilsKt.containsJapanese(titleView2.getText().toString())) {
            titleView2.setTextLocale(Locale.JAPANESE);
        }
        TextView subView = row.getSubView();
        if (subView != null && SubtitleUtilsKt.containsJapanese(subView.getText().toString())) {
            subView.setTextLocale(Locale.JAPANESE);
        }
        if (this.wrapText) {
            // Both title and subtitle are visited, and a missing subtitle view is skipped.
            Iterator it = CollectionsKt.arrayListOf(new TextView[]{row.getTitleView(), row.getSubView()}).iterator();
            while (it.hasNext()) {
                TextView textView = (TextView) it.next();
                if (textView == null) {
                    continue;
                }
                textView.setMaxLines(Integer.MAX_VALUE);
                textView.setEllipsize(null);
            }
        }
        if (view != null) {
            // The new params copy the view's existing layout params, so the view must already have
            // them before it is passed in.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(view.getLayoutParams());
            params.setMarginEnd(TimerHelper.dpToPixels(activity, 12.0f));
            // Index 0 puts the leading view before the title, separated by a 12dp end margin.
            row.addView(view, 0, params);
        }
    }

    public final void addIconRow(int i, String title, String str, float f) {
        this.card = null;
        // Mask 6 includes bit 2, so the icon row gets no top margin. It also stands outside any
        // card, because card was cleared first.
        placeLayout(this, ReplyUtils.buildMessagePanel(this.activity, this.p, i, title, str, null, 16.0f, f, 0.0f), 0.0f, 6);
    }

    public final void addToggleRow(int i, String title, boolean z, String str, Function0 onToggle) {
        Integer a = Integer.valueOf(i);
        ContinuationRouter continuationRouter = new ContinuationRouter(19, onToggle);
        SettingsRowView settingsRowView = AppUtilsKt.createToggleRow(this.activity, title, z, this.p, str, a, continuationRouter);
        styleRow(settingsRowView, null);
        AppUtilsKt.setAnchorTag(settingsRowView, "sheet.toggle-row");
        // Toggle rows share the card, divider and styling rules of normal rows but get no leading
        // view and no chevron.
        addSection(settingsRowView);
    }

    // Bit 2 of the mask drops the top margin to zero.
    public static void placeLayout(SheetBuilder sheetBuilder, LinearLayout linearLayout, float f, int i) {
        // Callers pass 4 to keep the given top margin and 6 to force it to 0. The bottom margin is
        // always 0.
        if ((i & 2) != 0) {
            f = 0.0f;
        }
        sheetBuilder.addMarginedView(linearLayout, f, 0.0f);
    }
}
