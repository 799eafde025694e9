/*
 * Builds a one-row header by hand: a title, then a counter or source label on the left, and on the
 * right a to-current text and two icon buttons. onMeasure gives the to-current text and the source
 * label whatever width the fixed pieces leave. onLayout centres every child vertically, placing
 * the left group from the inset and the right group inward from the far edge. The header
 * intercepts every touch and maps its x coordinate to a button through widened hit zones, so
 * children are clicked only through performClick. updateCounter, setCommunity, updateControls and
 * applyRoles change text, icons and colours, and request a new layout where widths can change.
 */
package app.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.BaseActivity;
import fun.garvevia.app.R;

import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/** Шапка панели просмотра реплик: счётчик N / total, источник и управляющие кнопки. */
public final class ReplyHeaderView extends ViewGroup {
    public static final int STABLE = 0;

    /**
     * total and current keep the last values given to updateCounter, so setCommunity can rebuild
     * the counter text without new input.
     */
    public int total;
    public int current;
    /**
     * When true, updateCounter leaves count empty while setCommunity fills source, so only one of
     * the two labels that share a slot carries text.
     */
    public boolean community;

    public final TextView title;
    public final TextView count;
    public final TextView source;
    public final TextView toCurrent;
    public final ImageView fullscreen;
    public final ImageView collapse;

    /**
     * Child that received the down event and is shown dimmed; null when no press is in progress.
     */
    public View pressedView;

    public ReplyHeaderView(BaseActivity ctx) {
        this(ctx, "mining.head");
    }

    /**
     * Each child's anchor tag is tagRoot plus a suffix, and the header itself gets tagRoot; the
     * one-argument constructor passes "mining.head". count and source stay empty until
     * updateCounter or setCommunity sets them.
     */
    public ReplyHeaderView(BaseActivity ctx, String tagRoot) {
        super(ctx);
        TextView t1 = new TextView(ctx);
        AppUtilsKt.applyTextStyleWithSizeDefault(t1, TextStyles.uiTitleBold);
        t1.setText(ctx.getString(R.string.br_repliki));
        t1.setMaxLines(1);
        AppUtilsKt.setAnchorTag(t1, tagRoot + ".title");
        title = t1;

        TextView t2 = new TextView(ctx);
        AppUtilsKt.applyTextStyleWithSizeDefault(t2, TextStyles.uiBodyRegular);
        t2.setMaxLines(1);
        AppUtilsKt.setAnchorTag(t2, tagRoot + ".count");
        count = t2;

        TextView t3 = new TextView(ctx);
        AppUtilsKt.applyTextStyleWithSize(t3, TextStyles.uiBodyRegular, TextStyles.uiBodyRegular.color);
        t3.setMaxLines(1);
        t3.setEllipsize(TextUtils.TruncateAt.END);
        AppUtilsKt.setAnchorTag(t3, tagRoot + ".source");
        source = t3;

        TextView t4 = new TextView(ctx);
        AppUtilsKt.applyTextStyleWithSizeDefault(t4, TextStyles.uiSubtitle);
        t4.setText(ctx.getString(R.string.mv_k_tekuschey));
        t4.setMaxLines(1);
        t4.setEllipsize(TextUtils.TruncateAt.END);
        t4.setClickable(true);
        t4.setFocusable(true);
        AppUtilsKt.setAnchorTag(t4, tagRoot + ".to-current");
        toCurrent = t4;

        ImageView iv5 = createIconView(R.drawable.nm_ic_mining_expand,
                ctx.getString(R.string.br_vo_ves_ekran));
        AppUtilsKt.setAnchorTag(iv5, tagRoot + ".fullscreen");
        fullscreen = iv5;

        ImageView iv6 = createIconView(R.drawable.nm_ic_mining_x_circle,
                ctx.getString(R.string.mv_svernut_repliki));
        AppUtilsKt.setAnchorTag(iv6, tagRoot + ".collapse");
        collapse = iv6;

        // Addition order only sets drawing order, since onLayout places every child through its
        // field.
        List<View> list = (List<View>) CollectionsKt.listOf(
                new View[]{title, count, source, toCurrent, fullscreen, collapse});
        for (View v : list) {
            addView(v);
        }
        AppUtilsKt.setAnchorTag(this, tagRoot);
    }

    /** Ставит view по вертикальному центру высоты h, левым краем в x. */
    public static final void layoutCentered(View v, int h, int x) {
        // Halves the spare height with integer division: h=120 and a 50-pixel child give y=35, and
        // a child taller than h gets a negative y so it overflows evenly at both edges.
        int y = (h - v.getMeasuredHeight()) / 2;
        v.layout(x, y, x + v.getMeasuredWidth(), y + v.getMeasuredHeight());
    }

    /**
     * Spacing between the right-side controls; findTouchTarget also measures its zones from it.
     */
    private final int getGap() {
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        return TimerHelper.dpToPixels(context, 16.0f);
    }

    /**
     * Left and right margin of the header: the 16 and 20 conversions, each converted on its own,
     * then added.
     */
    private final int getInset() {
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        int dp16 = TimerHelper.dpToPixels(context, 16.0f);
        Context context2 = getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
        return dp16 + TimerHelper.dpToPixels(context2, 20.0f);
    }

    public final ImageView getCollapse() {
        return collapse;
    }

    public final TextView getCount() {
        return count;
    }

    public final ImageView getFullscreen() {
        return fullscreen;
    }

    public final TextView getSource() {
        return source;
    }

    public final TextView getTitle() {
        return title;
    }

    public final TextView getToCurrent() {
        return toCurrent;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int h = bottom - top;
        int w = right - left;

        int inset = getInset();
        // count and source both start 6 past the title's right edge; they can share this x because
        // the community flag keeps one of them empty.
        layoutCentered(title, h, inset);
        layoutCentered(count, h, title.getRight() + TimerHelper.dpToPixels(getContext(), 6.0f));
        layoutCentered(source, h, title.getRight() + TimerHelper.dpToPixels(getContext(), 6.0f));

        // The right group is laid out from the edge inward, collapse first, because each later
        // child reads the left edge just assigned to its neighbour; reordering these calls would
        // read stale positions.
        layoutCentered(collapse, h, (w - getInset()) - collapse.getMeasuredWidth());
        layoutCentered(fullscreen, h, (collapse.getLeft() - getGap()) - fullscreen.getMeasuredWidth());
        layoutCentered(toCurrent, h, (fullscreen.getLeft() - getGap()) - toCurrent.getMeasuredWidth());
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the width comes from the parent; the height is computed below and the incoming
        // height spec is ignored.
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // Mode 0 is UNSPECIFIED, so title and count report the full width of their single line.
        int unspecifiedSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        title.measure(unspecifiedSpec, unspecifiedSpec);
        count.measure(unspecifiedSpec, unspecifiedSpec);

        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        int iconPx = TimerHelper.dpToPixels(context, 17.7f);
        // 1073741824 is MeasureSpec.EXACTLY, forcing both icons into the same square, which their
        // FIT_CENTER scale then fills.
        int iconSpec = View.MeasureSpec.makeMeasureSpec(iconPx, 1073741824);
        fullscreen.measure(iconSpec, iconSpec);
        collapse.measure(iconSpec, iconSpec);

        int right = getInset() + title.getMeasuredWidth();
        Context context2 = getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
        int right2 = right + TimerHelper.dpToPixels(context2, 6.0f) + count.getMeasuredWidth();
        Context context3 = getContext();
        Intrinsics.checkNotNullExpressionValue(context3, "getContext(...)");
        // Width left for toCurrent: the full width minus the right inset, two icon widths (both
        // icons share one size), two gaps, the end of the left group and a 16 spacer. E.g. width
        // 1080, inset 100, icons 50, gap 40, right2 300 and a spacer of 40 give
        // 1080-100-100-80-340 = 460.
        int maxWidth = (((width - getInset()) - (fullscreen.getMeasuredWidth() * 2)) - (getGap() * 2)) - (right2 + TimerHelper.dpToPixels(context3, 16.0f));
        // Integer.MIN_VALUE is AT_MOST mode, so toCurrent may come out narrower than the limit; a
        // negative remainder is clamped to 0 to keep the spec valid.
        toCurrent.measure(View.MeasureSpec.makeMeasureSpec(maxWidth < 0 ? 0 : maxWidth, Integer.MIN_VALUE), unspecifiedSpec);

        int srcAvailW = 0;
        // An empty source is measured against AT_MOST 0, so it takes no width.
        if (source.getText().length() != 0) {
            // The source gets the width toCurrent left unused, plus the 16 spacer back, minus an 8
            // margin: with the numbers above, toCurrent 200 wide and the 8 converted to 20, that
            // is 460-200+40-20 = 280.
            int right3 = maxWidth - toCurrent.getMeasuredWidth();
            Context context4 = getContext();
            Intrinsics.checkNotNullExpressionValue(context4, "getContext(...)");
            int right4 = right3 + TimerHelper.dpToPixels(context4, 16.0f);
            Context context5 = getContext();
            Intrinsics.checkNotNullExpressionValue(context5, "getContext(...)");
            srcAvailW = right4 - TimerHelper.dpToPixels(context5, 8.0f);
            if (srcAvailW < 0) {
                srcAvailW = 0;
            }
        }
        source.measure(View.MeasureSpec.makeMeasureSpec(srcAvailW, Integer.MIN_VALUE), unspecifiedSpec);

        Context context6 = getContext();
        Intrinsics.checkNotNullExpressionValue(context6, "getContext(...)");
        int dp45 = TimerHelper.dpToPixels(context6, 45.0f);
        int titleH = title.getMeasuredHeight();
        Context context7 = getContext();
        Intrinsics.checkNotNullExpressionValue(context7, "getContext(...)");
        // Height is the larger of 45 and the title height plus 12 above and below; with 45
        // converted to 110 and 12 to 30, a 60-pixel title gives max(110, 120) = 120.
        setMeasuredDimension(width, Math.max(dp45, titleH + (TimerHelper.dpToPixels(context7, 12.0f) * 2)));
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true routes every gesture to onTouchEvent and none to the children, so only
        // the header's own hit zones decide which button responds.
        return true;
    }

    /** Кнопка под координатой x с расширенными зонами нажатия, либо null. */
    public final View findTouchTarget(float x) {
        // Zones use only x and are measured from fullscreen.left minus gap: fullscreen covers the
        // first 44 from there and collapse the next 48. toCurrent runs from the smaller of its
        // left minus 8 and its right minus 48 up to that start.
        float boundary = (fullscreen.getLeft() - getGap()) + TimerHelper.dpToPixels(getContext(), 44.0f);
        if (x >= boundary && x < boundary + TimerHelper.dpToPixels(getContext(), 48.0f)) {
            return collapse;
        }
        if (x >= fullscreen.getLeft() - getGap() && x < boundary) {
            return fullscreen;
        }
        // 0 is View.VISIBLE; while updateControls keeps toCurrent hidden its zone is skipped, and
        // an x there yields null.
        if (toCurrent.getVisibility() == 0) {
            float l = Math.min(toCurrent.getLeft() - TimerHelper.dpToPixels(getContext(), 8.0f),
                    toCurrent.getRight() - TimerHelper.dpToPixels(getContext(), 48.0f));
            if (x >= l && x < fullscreen.getLeft() - getGap()) {
                return toCurrent;
            }
        }
        return null;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent e) {
        // Masked action codes here: 0 down, 1 up, 3 cancel.
        int m = e.getActionMasked();
        if (m == 0) {
            View hit = findTouchTarget(e.getX());
            if (hit == null) {
                // A down outside all zones is left unconsumed, so the rest of that gesture is not
                // delivered back to this view.
                return false;
            }
            pressedView = hit;
            // Press feedback is the 0.6 alpha on the hit child; every path that clears pressedView
            // restores 1.0.
            hit.setAlpha(0.6f);
            return true;
        }
        if (m == 3) {
            View v = pressedView;
            if (v != null) {
                v.setAlpha(1.0f);
            }
            pressedView = null;
        } else if (m == 1) {
            View v2 = pressedView;
            pressedView = null;
            if (v2 != null) {
                v2.setAlpha(1.0f);
            }
            // Clicks only when the up lands in the same zone as the down, so sliding off a button
            // cancels it.
            if (v2 != null && findTouchTarget(e.getX()) == v2) {
                v2.performClick();
            }
            return true;
        }
        // Moves are consumed while a press is active; the child stays dimmed even after the finger
        // leaves its zone, until up or cancel.
        return pressedView != null;
    }

    /**
     * Builds "· current / total" when current lies in 1..total and "· total" otherwise, and an
     * empty string when community is set or total is 0 or less. E.g. (3, 1200) gives "· " +
     * formatted 3 + " / " + formatted 1200, while (0, 5) gives "· " + formatted 5.
     */
    public final void updateCounter(int current, int total) {
        this.current = current;
        this.total = total;
        String cs = "";
        if (!community && total > 0) {
            if (1 <= current && current <= total) {
                cs = "· " + TimerHelper.formatThousands(current) + " / " + TimerHelper.formatThousands(total);
            } else {
                cs = "· ".concat(TimerHelper.formatThousands(total));
            }
        }
        // Skips setText when the text is unchanged, so repeated calls with the same numbers leave
        // the view alone.
        if (!Intrinsics.areEqual(count.getText().toString(), cs)) {
            count.setText(cs);
        }
    }

    /**
     * Changing the flag swaps which label carries text, so the counter is rebuilt from the stored
     * values; a layout is requested because the source width can change.
     */
    public final void setCommunity(boolean community) {
        this.community = community;
        String src = community ? getContext().getString(R.string.mv_ot_soobschestva) : "";
        source.setText(src);
        updateCounter(current, total);
        requestLayout();
    }

    /**
     * inCfm hides toCurrent with GONE (8) and switches collapse to its expand icon and
     * description; isFullscreen switches the fullscreen icon and description. requestLayout is
     * needed because onMeasure and findTouchTarget depend on toCurrent's visibility.
     */
    public final void updateControls(boolean inCfm, boolean isFullscreen) {
        int visibility;
        if (inCfm) {
            visibility = 8;
        } else {
            visibility = 0;
        }
        toCurrent.setVisibility(visibility);
        int fullscreenIcon = isFullscreen ? R.drawable.nm_ic_arrows_minimize : R.drawable.nm_ic_mining_expand;
        fullscreen.setImageResource(fullscreenIcon);
        fullscreen.setContentDescription(getContext().getString(isFullscreen ? R.string.br_vyyti_iz_polnogo_ekrana_2 : R.string.br_vo_ves_ekran));

        int collapseIcon = inCfm ? R.drawable.nm_ic_list_details : R.drawable.nm_ic_mining_x_circle;
        collapse.setImageResource(collapseIcon);
        collapse.setContentDescription(getContext().getString(inCfm ? R.string.mv_razvernut_repliki : R.string.mv_svernut_repliki));
        requestLayout();
    }

    /**
     * lookupIndex results are used directly as colour ints. In the dark theme every element uses
     * the same key; otherwise the title uses one key and count, source, toCurrent and both icon
     * tints share another.
     */
    public final void applyRoles(Checker roles, boolean isDarkTheme) {
        Intrinsics.checkNotNullParameter(roles, "roles");
        int onMedia = roles.lookupIndex(isDarkTheme ? "on-media.def" : "text.1");
        title.setTextColor(onMedia);
        int muted = roles.lookupIndex(isDarkTheme ? "on-media.def" : "text.3");
        count.setTextColor(muted);
        source.setTextColor(muted);
        toCurrent.setTextColor(muted);

        List<ImageView> arr = (List<ImageView>) CollectionsKt.listOf(new ImageView[]{fullscreen, collapse});
        for (ImageView v : arr) {
            v.setImageTintList(ColorStateList.valueOf(muted));
        }
    }

    /**
     * Relies on getContext(), so it works during construction once super(ctx) has run; the icon's
     * size is fixed later by onMeasure, not here.
     */
    public final ImageView createIconView(int i, String str) {
        ImageView iv = new ImageView(getContext());
        iv.setImageDrawable(iv.getContext().getDrawable(i));
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iv.setContentDescription(str);
        iv.setClickable(true);
        iv.setFocusable(true);
        return iv;
    }

}
