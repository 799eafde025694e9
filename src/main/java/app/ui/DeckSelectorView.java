/*
 * Draws a horizontal pill for a deck: an avatar badge with the deck's first letter, a one-line
 * ellipsized name, and a chevron. set() updates the name and the letter, setOpen() restyles the
 * border and chevron, and setMaxPx() caps the width. Each of these requests a layout or a restyle
 * so the change shows. onMeasure sizes the view to the width from measureContentWidth, clamped by
 * the parent and by maxPx.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fun.garvevia.app.R;
import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;
import kotlin.text.StringsKt;

public final class DeckSelectorView extends LinearLayout {
    public final TextView avatarView;
    /**
     * Upper bound for the measured width in pixels, and 0 or less means no cap.
     */
    public int maxPx;
    public final TextView nameView;
    /**
     * When true, the pill gets an accent stroke and the chevron is turned 180 degrees.
     */
    public boolean open;
    public final ThemeRoles theme;
    public final ImageView chevronView;

    public DeckSelectorView(Context context, ThemeRoles theme, float heightDp, float avatarDp) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(theme, "p");
        this.theme = theme;
        TextView badge = AppUtilsKt.createBadgeView(context, "", theme);
        AppUtilsKt.setAnchorTag(badge, "lookup.deck.avatar");
        avatarView = badge;
        TextStyle style = TextStyles.uiTextRegular;
        TextView label = ReplyUtils.text(context, "", theme, "text.1", style.size, style.getScaledSize(), 500);
        label.setMaxLines(1);
        label.setEllipsize(TextUtils.TruncateAt.END);
        label.setImportantForAccessibility(2);
        AppUtilsKt.setAnchorTag(label, "lookup.deck.name");
        nameView = label;
        chevronView = ReplyUtils.icon(context, R.drawable.nm_ic_chevron_down, 16.0f, theme, "text.3");
        setOrientation(HORIZONTAL);
        setGravity(16);
        setMinimumHeight(TimerHelper.dpToPixels(context, heightDp));
        setPadding(TimerHelper.dpToPixels(context, 10.0f), 0, TimerHelper.dpToPixels(context, 12.0f), 0);
        int avatarPx = TimerHelper.dpToPixels(context, avatarDp);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(avatarPx, avatarPx);
        lp.setMarginEnd(TimerHelper.dpToPixels(context, 8.0f));
        addView(avatarView, lp);
        // The name has zero base width and weight 1, so it takes the space between avatar and
        // chevron and ellipsizes when squeezed.
        addView(nameView, new LinearLayout.LayoutParams(0, -2, 1.0f));
        LinearLayout.LayoutParams chevPar = new LinearLayout.LayoutParams(TimerHelper.dpToPixels(context, 16.0f), TimerHelper.dpToPixels(context, 16.0f));
        chevPar.setMarginStart(TimerHelper.dpToPixels(context, 8.0f));
        addView(chevronView, chevPar);
        setClickable(true);
        setFocusable(true);
        // Called last so that the background and the chevron match the initial open == false
        // state.
        refreshStyle();
    }

    public final void refreshStyle() {
        GradientDrawable pill = new GradientDrawable();
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // A 9999 dp radius is far larger than any height used here, so both ends come out fully
        // round.
        pill.setCornerRadius(TimerHelper.dpToPixelsF(context, 9999.0f));
        pill.setColor(this.theme.color("surface.control"));
        if (this.open) {
            Context strokeContext = getContext();
            Intrinsics.checkNotNullExpressionValue(strokeContext, "getContext(...)");
            float dp = TimerHelper.dpToPixelsF(strokeContext, 1.5f);
            pill.setStroke(Math.round(dp), this.theme.color("accent.text"));
        }
        Context rippleContext = getContext();
        Intrinsics.checkNotNullExpressionValue(rippleContext, "getContext(...)");
        // Wraps the pill in a ripple tinted text.1, replacing the background on every call.
        setBackground(TimerHelper.rippleFor(rippleContext, pill, this.theme.color("text.1")));
        float rot = this.open ? 180.0f : 0.0f;
        chevronView.setRotation(rot);
    }

    /**
     * Adds the horizontal padding, a fixed 28 dp, two 8 dp gaps, the 16 dp chevron, and the name's
     * text width rounded up. For example, at 2x density the padding gives 20 + 24 px, then 56, 32
     * and 32 px, for a total of 164 px plus the text.
     */
    public final int measureContentWidth() {
        int width = getPaddingLeft();
        width += getPaddingRight();
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        width += TimerHelper.dpToPixels(context, 28.0f);
        Context context1 = getContext();
        Intrinsics.checkNotNullExpressionValue(context1, "getContext(...)");
        width += TimerHelper.dpToPixels(context1, 8.0f) * 2;
        Context context2 = getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
        width += TimerHelper.dpToPixels(context2, 16.0f);
        TextView label = nameView;
        return width + (int) (float) Math.ceil(label.getPaint().measureText(label.getText().toString()));
    }

    public final int getMaxPx() {
        return maxPx;
    }

    public final boolean getOpen() {
        return open;
    }

    @Override
    public final void onMeasure(int widthSpec, int heightSpec) {
        int own = measureContentWidth();
        int widthMode = MeasureSpec.getMode(widthSpec);
        // A bounded parent spec caps the width at its size, and then a positive maxPx caps it
        // again. The result is passed down as an exact width so the children lay out within it.
        if (widthMode != 0) {
            own = Math.min(own, MeasureSpec.getSize(widthSpec));
        }
        int maxPx = this.maxPx;
        if (maxPx > 0) {
            own = Math.min(own, maxPx);
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(own, 1073741824), heightSpec);
    }

    public final void set(String deck) {
        Intrinsics.checkNotNullParameter(deck, "deck");
        TextView label = nameView;
        label.setText(deck);
        if (SubtitleUtilsKt.containsJapanese(deck)) {
            // Japanese text gets the Japanese text locale, and for other text the previously set
            // locale stays.
            label.setTextLocale(Locale.JAPANESE);
        }
        // The avatar shows the first character of j6.i_2.G's result, upper-cased with the root
        // locale so the result does not depend on the device language.
        String letter = StringsKt.take(StringsKt.trim(deck).toString(), 1).toUpperCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(letter, "toUpperCase(...)");
        avatarView.setText(letter);
        // The new text changes the content width, so a fresh layout pass is needed.
        requestLayout();
    }

    public final void setMaxPx(int px) {
        this.maxPx = px;
        requestLayout();
    }

    public final void setOpen(boolean open) {
        this.open = open;
        refreshStyle();
    }

    /** The width the selector would take for its current name, as LookupPanel sizes it. */
    public final int preferredWidth() {
        return measureContentWidth();
    }
}
