/*
 * Builds the player's bottom row of buttons with fixed sizes and weight-1 spacers around prev,
 * main and next. applyRoles stores the roles and dark flag and tints every button. setRepeat later
 * re-tints through tintRepeat using those stored values, so it skips tinting until applyRoles has
 * run. setPlaying, setRepeat and setDot swap icons, selection and descriptions, and setNavInset
 * adds the navigation inset to the bottom padding.
 */
package app.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.core.BaseActivity;

import fun.garvevia.app.R;

/** The bottom control dock: close, prev, play/pause, next, repeat and settings buttons.
 *  It builds and tints the views; the caller wires the click handlers. */

public final class PlayerDock extends LinearLayout {
    public final ImageView close, prev, main, next, repeat;
    public final DotBadgeView settings;
    /**
     * Null until applyRoles first runs; setRepeat checks it before re-tinting.
     */
    public Checker roles;
    public boolean themeIsDark;

    public PlayerDock(BaseActivity ctx) {
        super(ctx);
        String closeLabel = ctx.getString(R.string.mv_vyyti_iz_mayninga);
        ImageView close = new ImageView(getContext());
        close.setImageDrawable(close.getContext().getDrawable(R.drawable.nm_ic_x));
        close.setContentDescription(closeLabel);
        // Close and repeat get the shared 10dp padding from styleIcon, while prev and next are
        // built by createIcon with their own padding.
        styleIcon(close);
        AppUtilsKt.setAnchorTag(close, "dock.close");
        this.close = close;

        // A side of -1 shifts the left chevron 1dp toward the left.
        this.prev = createIcon(R.drawable.nm_ic_chevron_left, -1, ctx.getString(R.string.mv_predyduschaya_replika), "dock.prev");

        // The main button starts with no image and no plate; setPlaying supplies the icon and
        // applyRoles the background. Its padding is 17dp, larger than the 10dp of the other
        // buttons.
        ImageView main = new ImageView(ctx);
        int pad = TimerHelper.dpToPixels(ctx, 17f);
        main.setPadding(pad, pad, pad, pad);
        main.setScaleType(ImageView.ScaleType.FIT_CENTER);
        main.setClickable(true);
        main.setFocusable(true);
        AppUtilsKt.applyPressAnimator(main, 0.94f);
        AppUtilsKt.setAnchorTag(main, "dock.main");
        this.main = main;

        this.next = createIcon(R.drawable.nm_ic_chevron_right, 1, ctx.getString(R.string.mv_sleduyuschaya_replika), "dock.next");

        String repeatLabel = ctx.getString(R.string.pl_povtor_frazy);
        ImageView repeat = new ImageView(getContext());
        repeat.setImageDrawable(repeat.getContext().getDrawable(R.drawable.nm_ic_repeat));
        repeat.setContentDescription(repeatLabel);
        styleIcon(repeat);
        AppUtilsKt.setAnchorTag(repeat, "dock.repeat");
        this.repeat = repeat;

        DotBadgeView settingsBtn = new DotBadgeView(ctx);
        settingsBtn.setImageDrawable(ctx.getDrawable(R.drawable.nm_ic_settings));
        settingsBtn.setContentDescription(ctx.getString(R.string.pl_nastroyki_pleera));
        styleIcon(settingsBtn);
        AppUtilsKt.setAnchorTag(settingsBtn, "dock.settings");
        this.settings = settingsBtn;

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int h = TimerHelper.dpToPixels(ctx, 22.5f);
        // The 32dp bottom padding is the same base that setNavInset adds the inset to.
        setPadding(h, TimerHelper.dpToPixels(ctx, 17.5f), h, TimerHelper.dpToPixels(ctx, 32));

        // Sizes: 48dp for close, repeat and settings, 53dp for prev and next, and 62dp for the
        // main button.
        int iconPx = TimerHelper.dpToPixels(ctx, 48), sidePx = TimerHelper.dpToPixels(ctx, 53), mainPx = TimerHelper.dpToPixels(ctx, 62);
        addView(close, new LayoutParams(iconPx, iconPx));
        // The four zero-sized, weight-1 spacers split the leftover width equally among the gaps
        // around prev, main and next.
        addView(new View(ctx), new LayoutParams(0, 0, 1));
        addView(prev, new LayoutParams(sidePx, sidePx));
        addView(new View(ctx), new LayoutParams(0, 0, 1));
        LayoutParams mainLp = new LayoutParams(mainPx, mainPx);
        int gap = TimerHelper.dpToPixels(ctx, 3.5f);
        mainLp.setMarginStart(gap);
        mainLp.setMarginEnd(gap);
        addView(main, mainLp);
        addView(new View(ctx), new LayoutParams(0, 0, 1));
        addView(next, new LayoutParams(sidePx, sidePx));
        addView(new View(ctx), new LayoutParams(0, 0, 1));
        addView(repeat, new LayoutParams(iconPx, iconPx));
        // Repeat and settings sit next to each other with no spacer between them.
        addView(settings, new LayoutParams(iconPx, iconPx));

        AppUtilsKt.setAnchorTag(this, "dock");
    }

    /**
     * Applies the padding, scale type, click and focus flags and the 0.94 press animator used by
     * the plain icon buttons.
     */
    public static void styleIcon(final ImageView v) {
        int p = TimerHelper.dpToPixels(v.getContext(), 10);
        v.setPadding(p, p, p, p);
        v.setScaleType(ImageView.ScaleType.FIT_CENTER);
        v.setClickable(true);
        v.setFocusable(true);
        AppUtilsKt.applyPressAnimator(v, 0.94f);
    }

    /** Tints every button from the roles; with themeIsDark the dock drops its own
     *  background and the plain glyphs take the on-media colour. */
    public void applyRoles(final Checker roles, final boolean themeIsDark) {
        this.roles = roles;
        this.themeIsDark = themeIsDark;
        // With a null background, whatever lies behind the dock shows through.
        if (themeIsDark) setBackground(null);
        else setBackgroundColor(roles.lookupIndex("surface.sheet"));
        // the play button: accent plate with the on-accent glyph
        GradientDrawable plate = AppUtilsKt.makeRoundedDrawable(getContext(), roles.lookupIndex("accent"), 9999);
        AppUtilsKt.applyAccentStroke(plate, getContext(), roles);
        main.setBackground(plate);
        main.setImageTintList(ColorStateList.valueOf(roles.lookupIndex("text.on-accent")));
        // Prev/next: a round control plate with a violet ring behind violet arrows
        for (android.widget.ImageView v : new android.widget.ImageView[]{prev, next}) {
            GradientDrawable plateGd = new GradientDrawable();
            plateGd.setShape(GradientDrawable.OVAL);
            plateGd.setColor(roles.lookupIndex("surface.control"));
            plateGd.setStroke(TimerHelper.dpToPixels(getContext(), 2), roles.lookupIndex("violet.ring"));
            v.setBackground(plateGd);
            v.setImageTintList(ColorStateList.valueOf(roles.lookupIndex("violet")));
        }
        // One glyph colour is shared by close and settings; repeat gets the same colour from
        // tintRepeat when it is not selected.
        int glyph = roles.lookupIndex(themeIsDark ? "on-media.def" : "text.2");
        close.setImageTintList(ColorStateList.valueOf(glyph));
        ColorStateList glyphTints = ColorStateList.valueOf(glyph);
        settings.setImageTintList(glyphTints);
        // tintRepeat reads this.themeIsDark, so the fields must be assigned, as they are at the
        // top, before this call.
        tintRepeat(roles);
        settings.setDotColor(roles.lookupIndex("accent"));
        // A dot edge colour is used only when accentEdgeWidth is positive; otherwise 0, a fully
        // transparent ARGB value.
        settings.setDotEdge(AppUtilsKt.accentEdgeWidth(roles) > 0 ? roles.lookupIndex("accent.edge") : 0);
        // In the dark theme the ring is transparent, because the dock then has no sheet background
        // for it to match.
        settings.setDotRing(themeIsDark ? 0 : roles.lookupIndex("surface.sheet"));
    }

    /** Repeat tint: accent while selected, the plain glyph colour otherwise. */
    public void tintRepeat(final Checker roles) {
        // Four cases: selected in dark uses accent, selected in light uses accent.text, and
        // unselected uses on-media.def in dark or text.2 in light.
        this.repeat.setImageTintList(ColorStateList.valueOf(
                roles.lookupIndex(this.repeat.isSelected() ? (this.themeIsDark ? "accent" : "accent.text")
                                                            : (this.themeIsDark ? "on-media.def" : "text.2"))));
    }

    public ImageView createIcon(final int icon, final int side, final String desc, final String tag) {
        ImageView v = new ImageView(getContext());
        v.setImageDrawable(v.getContext().getDrawable(icon));
        v.setContentDescription(desc);
        // the glyph is shifted 1dp per unit of side
        int inner = TimerHelper.dpToPixels(v.getContext(), 12.5f);
        // The shift moves padding from one side to the other: side 1 gives left inner + 1dp and
        // right inner - 1dp, moving the glyph 1dp right while keeping 25dp of horizontal padding
        // in total.
        v.setPadding(inner + TimerHelper.dpToPixels(v.getContext(), 1) * side, inner,
                inner - TimerHelper.dpToPixels(v.getContext(), 1) * side, inner);
        v.setScaleType(ImageView.ScaleType.FIT_CENTER);
        v.setClickable(true);
        v.setFocusable(true);
        AppUtilsKt.applyPressAnimator(v, 0.94f);
        AppUtilsKt.setAnchorTag(v, tag);
        return v;
    }

    public ImageView getClose() {
        return close;
    }

    public ImageView getMain() {
        return main;
    }

    public ImageView getNext() {
        return next;
    }

    public ImageView getPrev() {
        return prev;
    }

    public ImageView getRepeat() {
        return repeat;
    }

    public DotBadgeView getSettings() {
        return settings;
    }

    public void setPlaying(final boolean playing) {
        // While playing, the button shows the pause icon and pause description; otherwise it shows
        // play.
        this.main.setImageResource(playing ? R.drawable.nm_ic_player_pause_filled : R.drawable.nm_ic_player_play_filled);
        this.main.setContentDescription(this.getContext().getString(playing ? R.string.mv_pauza : R.string.mv_pusk));
    }

    /** Marks the repeat button selected, updates its description and re-tints it. */
    public void setRepeat(final boolean on) {
        this.repeat.setSelected(on);
        this.repeat.setContentDescription(this.getContext().getString(on ? R.string.pl_povtor_frazy_vkl : R.string.pl_povtor_frazy));
        // Before applyRoles there are no roles, so only the selection and description change here.
        if (this.roles != null) this.tintRepeat(this.roles);
    }

    /** Shows or hides the settings button's dot and updates its description. */
    public void setDot(final boolean on) {
        this.settings.setDot(on);
        this.settings.setContentDescription(this.getContext().getString(on ? R.string.mv_nastroyki_pleera_pauza_na_kazhdoy_replike : R.string.pl_nastroyki_pleera));
    }

    /** Adds the navigation inset to the bottom padding; the write is skipped when the
     *  padding is unchanged. */
    public void setNavInset(final int ins) {
        // Example: at density 2 with a 48px inset, want is 64 + 48 = 112px.
        int want = TimerHelper.dpToPixels(this.getContext(), 32) + ins;
        // Only the bottom padding changes; the other three sides are passed back as they are.
        if (this.getPaddingBottom() != want) this.setPadding(this.getPaddingLeft(), this.getPaddingTop(), this.getPaddingRight(), want);
    }
}
