/*
 * Wraps visible children into left-aligned rows separated by spacing and centres each child
 * vertically within its row. During measure it first estimates whether all children fit on one
 * line. If they do not, it switches labelled TextView chips to a compact icon-only form and keeps
 * each label as a tooltip; tight records which form is current. onLayout repeats the row-breaking
 * rule from onMeasure using measured widths, so the two must keep the same rule, and touch events
 * go to an OcrCache helper before the default handling.
 */
package app.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.bridge.OcrCache;
import fun.garvevia.app.R;

import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;

/**
 * Контейнер, переносящий детей по строкам; если всё в одну строку не влезает,
 * чипы с меткой сжимаются до иконки, а метка уходит в подсказку.
 */
public final class FlowLayout extends ViewGroup {
    public final int spacing;
    public final OcrCache touchHelper;
    /**
     * True while the chips are in compact form; it changes only inside onMeasure.
     */
    public boolean tight;

    public FlowLayout(Context context, int spacing) {
        super(context);
        this.spacing = spacing;
        this.touchHelper = new OcrCache(this);
        setClipChildren(false);
    }

    @Override public final boolean onTouchEvent(MotionEvent ev) {
        return this.touchHelper.handleTouch(ev) || super.onTouchEvent(ev);
    }

    @Override public final boolean onInterceptTouchEvent(MotionEvent ev) {
        return this.touchHelper.interceptTouch(ev) || super.onInterceptTouchEvent(ev);
    }

    public final boolean getTight() { return tight; }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxW = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // Compaction is decided only under a bounded width; with an UNSPECIFIED width the chips
        // keep their current form.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            // суммарная ширина видимых детей; чипы с меткой считаются по полному тексту метки
            int sum = 0;
            int count = 0;
            for (int i = 0, n = getChildCount(); i < n; ++i) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) continue;
                Object tag = child.getTag(R.id.nmn_flow_label);
                String label = tag instanceof String ? (String) tag : null;
                int w;
                if (child instanceof TextView && label != null) {
                    TextView tv = (TextView) child;
                    float d = getResources().getDisplayMetrics().density;
                    android.graphics.drawable.Drawable[] drawables = tv.getCompoundDrawablesRelative();
                    int icon = drawables[0] != null ? drawables[0].getBounds().width() : 0;
                    // Labelled chips are estimated from the full label, not from their current and
                    // possibly empty text, so the decision does not depend on the form they are
                    // in. The estimate is 28dp plus the icon, plus an 8dp gap when there is an
                    // icon, plus the text width; at density 2 with a 40px icon and 60px of text,
                    // that is 56 + 40 + 16 + 60 = 172.
                    w = (int) (28 * d) + icon + (icon > 0 ? (int) (8 * d) : 0)
                            + (int) Math.ceil(tv.getPaint().measureText(label));
                } else {
                    child.measure(MeasureSpec.makeMeasureSpec(maxW, MeasureSpec.AT_MOST),
                            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    w = child.getMeasuredWidth();
                }
                sum += w;
                count++;
            }
            // Spacing counts only between items; widths 100, 120 and 90 with spacing 8 total 326,
            // so a 300px row goes compact.
            int total = count > 0 ? sum + (count - 1) * spacing : sum;
            boolean compact = total > maxW;
            // Chips are rewritten only when the form flips, because setText and setPadding request
            // another layout and would otherwise repeat on every pass.
            if (compact != tight) {
                tight = compact;
                for (int i = 0, n = getChildCount(); i < n; ++i) {
                    View child = getChildAt(i);
                    TextView tv = child instanceof TextView ? (TextView) child : null;
                    if (tv == null) continue;
                    Object tag = tv.getTag(R.id.nmn_flow_label);
                    String label = tag instanceof String ? (String) tag : null;
                    if (label == null) continue; // только чипы с меткой
                    // Disabled chips keep their text but still get the tooltip and padding of the
                    // new form.
                    if (tv.isEnabled()) tv.setText(compact ? "" : label);
                    tv.setTooltipText(compact ? label : null); // в сжатом виде метка остаётся в подсказке
                    float d = getResources().getDisplayMetrics().density;
                    if (compact) tv.setPadding((int) (10 * d), 0, (int) (10 * d), 0);
                    else tv.setPadding((int) (12 * d), 0, (int) (16 * d), 0);
                    tv.setCompoundDrawablePadding(compact ? 0 : (int) (8 * d));
                }
            }
        }
        int x = 0, y = 0, rowH = 0, maxRow = 0;
        for (int i = 0, n = getChildCount(); i < n; ++i) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            child.measure(MeasureSpec.makeMeasureSpec(maxW, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // A child starts a new row only when the current row already holds something and the
            // child would overflow, so every row holds at least one child. With maxW 200 and
            // widths 120 then 90, x becomes 128, and since 128 + 90 > 200 the second child wraps.
            if (x > 0 && x + child.getMeasuredWidth() > maxW) {
                y += rowH + spacing;
                x = 0;
                rowH = 0;
            }
            x += child.getMeasuredWidth() + spacing;
            rowH = Math.max(rowH, child.getMeasuredHeight());
            // Subtracting spacing drops the trailing gap, so the widest row is measured without
            // it.
            maxRow = Math.max(maxRow, x - spacing);
        }
        int w = maxRow + getPaddingLeft() + getPaddingRight();
        int h = y + rowH + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxW = r - l - getPaddingLeft() - getPaddingRight();
        // разбиваем на строки по ширине
        List<List<View>> rows = new ArrayList<>();
        int x = 0;
        for (int i = 0, n = getChildCount(); i < n; ++i) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // The first visible child opens the first row; later breaks use the same test as
            // onMeasure, but with the width taken from the layout bounds.
            if (rows.isEmpty() || (x > 0 && x + child.getMeasuredWidth() > maxW)) {
                rows.add(new ArrayList<>());
                x = 0;
            }
            ((List<View>) CollectionsKt.last(rows)).add(child);
            x += child.getMeasuredWidth() + spacing;
        }
        int y = getPaddingTop();
        for (List<View> row : rows) {
            int rowH = 0;
            for (View v : row) rowH = Math.max(rowH, v.getMeasuredHeight());
            int curX = getPaddingLeft();
            for (View v : row) {
                int dy = y + (rowH - v.getMeasuredHeight()) / 2; // центрируем по высоте строки
                v.layout(curX, dy, curX + v.getMeasuredWidth(), dy + v.getMeasuredHeight());
                curX += v.getMeasuredWidth() + spacing;
            }
            y += rowH + spacing;
        }
    }
}
