/*
 * Shows a status row made of a colored dot, a label chosen from an AutoStopMode, an optional
 * bookmark chip aligned to the right, and a thin divider along the bottom. setLive and setSaved
 * change state, and both end in applyPalette. applyPalette recolors the children, picks the chip
 * icon and invalidates, so onDraw repaints the dot and the divider. onMeasure decides whether the
 * chip sits beside the label or below it and stores that choice in stacked. onLayout then reads
 * stacked, so layout depends on the measure pass that came before it.
 */
package app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.TextView;

import app.core.BaseActivity;
import fun.garvevia.app.R;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class LiveStatusView extends ViewGroup {
    public final TextView status;
    /**
     * The chip starts GONE and becomes visible only after setSaved receives a non-null value.
     */
    public final StatusChip later;
    public final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint linePaint = new Paint();
    /**
     * Color roles for every part of the row; replaced on each applyPalette call and read again by
     * onDraw.
     */
    public ThemeRoles palette;
    public AutoStopMode live;
    public boolean saved;
    /**
     * Set by onMeasure and read by onLayout; true only when the chip was measured with a non-zero
     * width.
     */
    public boolean stacked;

    public LiveStatusView(BaseActivity context) {
        super(context);
        TextView s = new TextView(context);
        AppUtilsKt.applyTextStyleWithSizeDefault(s, TextStyles.uiSmallRegular);
        AppUtilsKt.setAnchorTag(s, "mining.status.text");
        this.status = s;
        String string = context.getString(R.string.mv_smotret_pozzhe);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        // The chip's colors come from the value returned by TimerHelper.isLightMode, which is
        // passed both to ThemeColors.paletteFor and to ThemeRoles.
        boolean resolveDark = TimerHelper.isNightMode(context);
        Map p = ThemeColors.paletteFor(resolveDark);
        StatusChip c = new StatusChip(context, string, Variant.SECONDARY, new ThemeRoles(p, resolveDark), 42.0f);
        AppUtilsKt.applyTextStyle(c, TextStyles.uiTextRegular, 500);
        c.setPadding(TimerHelper.dpToPixels(context, 16.0f), TimerHelper.dpToPixels(context, 3.0f), TimerHelper.dpToPixels(context, 16.0f), TimerHelper.dpToPixels(context, 5.0f));
        c.setCompoundDrawablePadding(TimerHelper.dpToPixels(context, 8.0f));
        // 8 is View.GONE, so a new row shows no chip and onMeasure gives it no width.
        c.setVisibility(8);
        AppUtilsKt.setAnchorTag(c, "mining.later");
        this.later = c;
        boolean resolveDark2 = TimerHelper.isNightMode(context);
        Map p2 = ThemeColors.paletteFor(resolveDark2);
        this.palette = new ThemeRoles(p2, resolveDark2);
        this.live = AutoStopMode.YOUTUBE;
        setWillNotDraw(false);
        // Before API 28, hardware acceleration does not draw Paint shadow layers on shapes, so the
        // glow set on dotPaint in onDraw needs software rendering there.
        if (Build.VERSION.SDK_INT < 28) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
        addView(s);
        addView(c);
        AppUtilsKt.setAnchorTag(this, "mining.status");
        // live already equals the mode passed here, but the status text is still empty, so
        // setLive's empty-text check forces the label and palette to be applied once.
        setLive(this.live);
    }

    public final void setLive(AutoStopMode l) {
        AutoStopMode autoStopMode = this.live;
        TextView initial = this.status;
        // Skips the work when the mode is unchanged and a label is already shown; an empty label
        // is always refreshed.
        if (l != autoStopMode || initial.getText().length() <= 0) {
            this.live = l;
            initial.setText(getContext().getString(l.labelRes));
            applyPalette(this.palette);
        }
    }

    /**
     * null hides the chip and clears saved; false shows the chip in its unsaved form; true shows
     * the saved text, the selected state and the filled bookmark icon that applyPalette picks.
     */
    public final void setSaved(Boolean saved) {
        boolean showLater = saved != null;
        StatusChip laterView = this.later;
        laterView.setVisibility(showLater ? VISIBLE : GONE);
        this.saved = Intrinsics.areEqual(saved, Boolean.TRUE);
        laterView.setText(this.saved ? getContext().getString(R.string.mv_sohraneno) : getContext().getString(R.string.mv_smotret_pozzhe));
        laterView.setSelected(this.saved);
        laterView.setContentDescription(this.saved ? getContext().getString(R.string.mv_sohraneno_v_smotret_pozzhe_nazhmite_chtoby) : getContext().getString(R.string.mv_smotret_pozzhe));
        applyPalette(this.palette);
    }

    private final int getPadX() {
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        return TimerHelper.dpToPixels(context, 16.0f);
    }

    private final int getPadY() {
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        return TimerHelper.dpToPixels(context, 4.0f);
    }

    /**
     * Horizontal room reserved left of the label: a 7dp dot plus a 7dp gap, each rounded
     * separately, so at density 2 it is 14 + 14 = 28 px.
     */
    private final int getDotRoom() {
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        int w = TimerHelper.dpToPixels(context, 7.0f);
        Context context2 = getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
        return TimerHelper.dpToPixels(context2, 7.0f) + w;
    }

    /**
     * Divider thickness; Math.max keeps it at least one pixel even if the 1dp conversion returns
     * zero.
     */
    private final int getEdge() {
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        return Math.max(1, TimerHelper.dpToPixels(context, 1.0f));
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int pw = MeasureSpec.getSize(widthMeasureSpec);
        int innerW = pw - (getPadX() * 2);
        // Children get an unspecified height spec and wrap their content; only their widths are
        // constrained.
        int exactly = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        int gap = TimerHelper.dpToPixels(context, 12.0f);
        StatusChip statusChip = this.later;
        int lw = 0;
        int lh = 0;
        if (statusChip.getVisibility() != GONE) {
            // The chip may take at most the whole inner width; its measured width then drives the
            // stacked test below.
            statusChip.measure(MeasureSpec.makeMeasureSpec(innerW, MeasureSpec.AT_MOST), exactly);
            lw = statusChip.getMeasuredWidth();
            lh = statusChip.getMeasuredHeight();
        }
        // Put the chip below the text when the text would be left with less than 180dp.
        boolean stacked = false;
        if (lw > 0) {
            Context context1 = getContext();
            Intrinsics.checkNotNullExpressionValue(context1, "getContext(...)");
            if (innerW - lw - gap < TimerHelper.dpToPixels(context1, 180.0f)) {
                stacked = true;
            }
        }
        this.stacked = stacked;
        // Example at density 3 with a 1080 px width: padX is 48, innerW 984, gap 36 and dot room
        // 42. A 300 px chip leaves 648 px, which is above 540 px (180dp), so it sits inline and
        // the label gets 648 − 42 = 606 px. A 500 px chip leaves 448 px, so the row stacks and the
        // label gets 984 − 42 = 942 px.
        int textW = (lw != 0 && !stacked ? innerW - lw - gap : innerW) - getDotRoom();
        TextView textView = this.status;
        // A negative width from a very narrow parent is clamped to zero before the spec is built.
        textView.measure(MeasureSpec.makeMeasureSpec(textW >= 0 ? textW : 0, MeasureSpec.AT_MOST), exactly);
        // Stacked rows add the label height, a 4dp gap and the chip height; inline rows take the
        // taller of the two.
        int midH = this.stacked ? getPadY() + textView.getMeasuredHeight() + lh : Math.max(textView.getMeasuredHeight(), lh);
        Context context2 = getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
        // The height is at least 52dp; otherwise it is the vertical padding on both sides plus the
        // content plus the divider thickness.
        setMeasuredDimension(pw, Math.max(TimerHelper.dpToPixels(context2, 52.0f), getPadY() * 2 + midH + getEdge()));
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l;
        // The bottom divider strip is excluded, so children are centered in the space above it.
        int contentH = (b - t) - getEdge();
        boolean z = this.stacked;
        TextView textView = this.status;
        StatusChip statusChip = this.later;
        // When stacked, the label and chip are centered as one block, label first, with the chip
        // 4dp below the label's bottom and flush with the right padding.
        if (z) {
            int textH = textView.getMeasuredHeight() + getPadY() + statusChip.getMeasuredHeight();
            int top = (contentH - textH) / 2;
            // The label always starts after the side padding and the dot room, leaving the space
            // where onDraw paints the dot.
            int left = getPadX() + getDotRoom();
            int left2 = getPadX() + getDotRoom();
            textView.layout(left, top, textView.getMeasuredWidth() + left2, textView.getMeasuredHeight() + top);
            int top2 = textView.getBottom() + getPadY();
            statusChip.layout((w - getPadX()) - statusChip.getMeasuredWidth(), top2, w - getPadX(), statusChip.getMeasuredHeight() + top2);
            return;
        }
        int top3 = (contentH - textView.getMeasuredHeight()) / 2;
        int left3 = getPadX() + getDotRoom();
        int left4 = getPadX() + getDotRoom();
        textView.layout(left3, top3, textView.getMeasuredWidth() + left4, textView.getMeasuredHeight() + top3);
        // In the inline case a hidden chip is not laid out; a visible one is centered vertically
        // on its own height.
        if (statusChip.getVisibility() != GONE) {
            int top4 = (contentH - statusChip.getMeasuredHeight()) / 2;
            statusChip.layout((w - getPadX()) - statusChip.getMeasuredWidth(), top4, w - getPadX(), statusChip.getMeasuredHeight() + top4);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        float dia = TimerHelper.dpToPixelsF(context, 7.0f);
        // The dot's center is half its diameter inside the left padding, so the dot fills the
        // first 7dp of the dot room.
        float cx = getPadX() + (dia / 2.0f);
        float top = this.status.getTop();
        Context context2 = getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
        // Vertically the dot sits half the label's text size (sp converted to px) below the
        // label's top. It follows the first text line rather than the whole label height, which
        // matters when the label wraps.
        float cy = top + (AppUtilsKt.spToPx(context2, TextStyles.uiSmallRegular.size) / 2.0f);
        // Audio-based modes use the "success" role with a 4dp glow (half of 8dp) in that color.
        // Other modes use "text.4" and clear the shadow, since the Paint keeps its last shadow
        // otherwise.
        if (this.live.audioBased) {
            this.dotPaint.setColor(this.palette.lookupIndex("success"));
            Paint paint = this.dotPaint;
            Context context3 = getContext();
            Intrinsics.checkNotNullExpressionValue(context3, "getContext(...)");
            paint.setShadowLayer(TimerHelper.dpToPixelsF(context3, 8.0f) / 2.0f, 0.0f, 0.0f, this.palette.lookupIndex("success"));
        } else {
            this.dotPaint.setColor(this.palette.lookupIndex("text.4"));
            this.dotPaint.clearShadowLayer();
        }
        canvas.drawCircle(cx, cy, dia / 2.0f, this.dotPaint);
        // Divider across the full width, getEdge pixels tall, drawn with linePaint, whose color
        // applyPalette sets from "line.subtle".
        canvas.drawRect(0.0f, getHeight() - getEdge(), getWidth(), getHeight(), this.linePaint);
    }

    public final StatusChip getLater() {
        return this.later;
    }

    public final TextView getStatus() {
        return this.status;
    }

    /**
     * Stores the palette and derives every color from the current live and saved state, so it must
     * run after either one changes; setLive and setSaved both call it for that reason.
     */
    public final void applyPalette(ThemeRoles p) {
        Intrinsics.checkNotNullParameter(p, "r");
        this.palette = p;
        TextView textView = this.status;
        boolean audioBased = this.live.audioBased;
        String statusRole = audioBased ? "success" : "text.3";
        int lookupIndex = p.lookupIndex(statusRole);
        textView.setTextColor(lookupIndex);
        final StatusChip laterView = this.later;
        String str = this.saved ? "accent.text" : "text.def";
        int lookupIndex2 = p.lookupIndex(str);

        laterView.applyRoles(p);
        laterView.setTextColor(lookupIndex2);
        Drawable drawable = getContext().getDrawable(this.saved ? R.drawable.nm_ic_bookmark_filled : R.drawable.nm_ic_bookmark);
        Drawable drawable2 = null;
        if(drawable != null) {
            // mutate gives this drawable its own state, so the tint below does not change other
            // uses of the same icon resource.
            Drawable mutated = drawable.mutate();
            drawable2 = mutated;
        }

        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        int size = TimerHelper.dpToPixels(context, 18.0f);
        if (drawable2 != null) {
            drawable2.setTint(lookupIndex2);
        }
        if (drawable2 != null) {
            // setCompoundDrawablesRelative uses the drawable's existing bounds, so they are set to
            // an 18dp square first; a missing drawable leaves the chip without an icon.
            drawable2.setBounds(0, 0, size, size);
        }
        laterView.setCompoundDrawablesRelative(drawable2, null, null, null);
        this.linePaint.setColor(p.lookupIndex("line.subtle"));
        // Redraws so onDraw picks up the new dot and divider colors.
        invalidate();
    }
}
