/*
 * Lays out its visible children as chips in left-to-right rows that wrap when the next chip would
 * overflow the padded width. The first chip leads and absorbs its row's spare width. onMeasure
 * computes the row grouping, every chip's width and each row's height and stores them in rows and
 * rowHeights. onLayout only reads those fields, so it must follow a measure pass over the same
 * children. applyRoles draws a thin top line that the top padding leaves room for, and each layout
 * refills a MultiTouchDelegate with enlarged touch areas for every chip but the first.
 */
package app.ui;

import static app.ui.TimerHelper.dpToPixels;

import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;

import app.core.BaseActivity;
import app.util.RangeCoercionKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TagLayout extends ViewGroup {
    private static final int GAP_DP = 8;
    private static final int PAD_H_DP = 16;
    private static final int PAD_END_DP = 10;
    private static final int PAD_V_DP = 8;
    private static final int LINE_DP = 1;
    private static final int ROW_DP = 48;
    private static final int ROW_GAP_DP = 16;
    private static final int MIN_CHIP_DP = 120;
    /**
     * Refilled on every layout and installed as this view's touch delegate in the constructor, so
     * the enlarged chip areas receive touches.
     */
    public final MultiTouchDelegate touchDelegate = new MultiTouchDelegate(this);
    /**
     * One entry per visual row, holding positions into the visible-children list, the final chip
     * widths and a value built from the row's spare width; rowHeights runs parallel to it, index
     * for index.
     */
    public List<ResultBundle> rows = CollectionsKt.emptyList();
    public int[] rowHeights = new int[0];

    public TagLayout(BaseActivity ctx) {
        super(ctx);
        int padH = dpToPixels(ctx, (float) PAD_H_DP);
        int padV = dpToPixels(ctx, (float) PAD_V_DP);
        // The top padding adds the top-line thickness used by applyRoles to PAD_V_DP, so chips
        // never overlap that line; the right side uses the smaller PAD_END_DP.
        setPadding(padH, padV + TimerHelper.dpToPixels(ctx, (float) LINE_DP), dpToPixels(ctx, (float) PAD_END_DP), dpToPixels(ctx, (float) PAD_V_DP));
        // The 48 dp minimum keeps an empty layout, or one with only short chips, at a full row
        // height.
        setMinimumHeight(dpToPixels(ctx, (float) ROW_DP));
        setTouchDelegate(touchDelegate);
    }

    public void applyRoles(Checker roles) {
        int lineDp = TimerHelper.dpToPixels(getContext(), (float) LINE_DP);
        // Layer 0 fills the whole view with the "line" color and layer 1 paints "bg" over it,
        // inset from the top by the line thickness, which leaves a strip of line color along the
        // top edge.
        LayerDrawable bg = new LayerDrawable(new android.graphics.drawable.Drawable[]{new ColorDrawable(roles.lookupIndex("line")), new ColorDrawable(roles.lookupIndex("bg"))});
        bg.setLayerInset(1, 0, lineDp, 0, 0);
        setBackground(bg);
    }

    /**
     * rows stores positions in this returned list, not raw child indices. Children with visibility
     * 8 (View.GONE) are dropped, so hiding a chip shifts the positions of all later ones.
     */
    public final ArrayList getVisibleChildren() {
        IntRange indices = RangeCoercionKt.until(0, getChildCount());
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(indices, 10));
        IntIterator it = indices.iterator();
        while (it.hasNext()) {
            arrayList.add(getChildAt(it.nextInt()));
        }
        ArrayList result = new ArrayList();
        Iterator it2 = arrayList.iterator();
        while (it2.hasNext()) {
            Object element = it2.next();
            View v = (View) element;
            if (v.getVisibility() != 8) {
                result.add(element);
            }
        }
        return result;
    }

    @Override
    public final void onMeasure(int widthSpec, int heightSpec) {
        // Only the size of widthSpec is used, whatever its mode; the view always reports that full
        // width and picks its own height without reading heightSpec.
        int width = View.MeasureSpec.getSize(widthSpec);
        int avail = width - getPaddingLeft() - getPaddingRight();
        // Padding wider than the view gives zero available width rather than a negative one.
        if (avail < 0) {
            avail = 0;
        }
        ArrayList items = getVisibleChildren();
        int gap = dpToPixels(getContext(), (float) GAP_DP);
        ArrayList widths = new ArrayList(CollectionsKt.collectionSizeOrDefault(items, 10));
        Iterator itemIterator = items.iterator();
        int index = 0;
        while (itemIterator.hasNext()) {
            Object item = itemIterator.next();
            int index2 = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            View v = (View) item;
            boolean z = index == 0;
            // The first chip gets a fixed width; the others are measured.
            if (z) {
                // 120 dp is only the starting width used for wrapping; this chip is measured
                // later, at its final row width.
                index = dpToPixels(getContext(), (float) MIN_CHIP_DP);
            } else {
                // Integer.MIN_VALUE is the AT_MOST mode and 0 is UNSPECIFIED, so a chip can ask
                // for at most one row's width and any height.
                v.measure(View.MeasureSpec.makeMeasureSpec(avail, Integer.MIN_VALUE), View.MeasureSpec.makeMeasureSpec(0, 0));
                index = v.getMeasuredWidth();
            }
            widths.add(Integer.valueOf(index));
            index = index2;
        }
        List<List<Integer>> groups = new ArrayList<>();
        List<Integer> current = new ArrayList<>();
        int used = 0;
        int position = 0;
        Iterator it = widths.iterator();
        while (it.hasNext()) {
            Object item = it.next();
            int index3 = position + 1;
            // Widths are clamped to avail, so an oversized chip sits alone on its own row instead
            // of running past it.
            int w = Math.min(((Number) item).intValue(), avail);
            // The wrap is greedy: a chip joins the current row unless the row already has a chip
            // and the gap plus this chip would pass avail, so every row holds at least one chip.
            // With avail 300, gap 8 and widths 120, 100, 90, the 120 starts row one and
            // 120+8+100=228 still fits. Then 228+8+90=326 does not fit, giving rows [0,1] and [2].
            if (!current.isEmpty() && used + gap + w > avail) {
                groups.add(current);
                current = new ArrayList<>();
                used = 0;
            }
            // The gap is counted only between chips, never before a row's first chip.
            used += (current.isEmpty() ? 0 : gap) + w;
            current.add(Integer.valueOf(position));
            position = index3;
        }
        // Keeps the last, partly filled row; with no visible children groups stays empty and so
        // does rows.
        if (!current.isEmpty()) {
            groups.add(current);
        }
        ArrayList rowList = new ArrayList(CollectionsKt.collectionSizeOrDefault(groups, 10));
        Iterator it2 = groups.iterator();
        while (it2.hasNext()) {
            List group = (List) it2.next();
            ArrayList normalWidths = new ArrayList(CollectionsKt.collectionSizeOrDefault(group, 10));
            Iterator it3 = group.iterator();
            while (it3.hasNext()) {
                normalWidths.add(Integer.valueOf(Math.min(((Number) widths.get(((Number) it3.next()).intValue())).intValue(), avail)));
            }
            int total = 0;
            Iterator it4 = normalWidths.iterator();
            while (it4.hasNext()) {
                total += ((Number) it4.next()).intValue();
            }
            // Spare width is what remains after the chips and the gaps between them, never below
            // zero. In the example, row [0,1] has 300-220-8=72 and row [2] has 300-90=210.
            int extra = avail - total - ((group.size() - 1) * gap);
            if (extra < 0) {
                extra = 0;
            }
            // In the row holding the first chip, the spare space widens that chip instead of offsetting the row.
            boolean isHero = ((Number) CollectionsKt.first(group)).intValue() == 0;
            ArrayList adjusted = normalWidths;
            if (isHero) {
                ArrayList hero = new ArrayList(CollectionsKt.collectionSizeOrDefault(normalWidths, 10));
                Iterator widthIterator = normalWidths.iterator();
                int index4 = 0;
                while (widthIterator.hasNext()) {
                    Object widthItem = widthIterator.next();
                    int index5 = index4 + 1;
                    if (index4 < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    int width2 = ((Number) widthItem).intValue();
                    // The lead chip is always first in its row's list, since the row begins with
                    // it. In the example it grows from 120 to 192 and that row's spare value drops
                    // to 0, while other rows keep theirs.
                    if (index4 == 0) {
                        index4 = width2 + extra;
                    } else {
                        index4 = width2;
                    }
                    hero.add(Integer.valueOf(index4));
                    index4 = index5;
                }
                adjusted = hero;
                extra = 0;
            }
            // The arguments are the chip positions, the final widths in the same order, and the
            // spare width left over.
            rowList.add(new ResultBundle(group, adjusted, extra));
        }
        rows = rowList;
        // A fresh zero-filled array each pass, so each row's height starts at 0 and rises to the
        // tallest chip in that row.
        rowHeights = new int[rows.size()];
        int i2 = 0;
        Iterator it5 = rows.iterator();
        while (it5.hasNext()) {
            Object rowItem = it5.next();
            int index7 = i2 + 1;
            ResultBundle row = (ResultBundle) rowItem;
            int i3 = 0;
            Iterator it6 = row.items.iterator();
            while (it6.hasNext()) {
                Object chipItem = it6.next();
                int index8 = i3 + 1;
                int chipIndex = ((Number) chipItem).intValue();
                View v2 = (View) items.get(chipIndex);
                if (chipIndex == 0) {
                    // 1073741824 is the EXACTLY mode: the lead chip is measured at exactly its
                    // widened width so its height matches that width. Other chips keep their
                    // measurement from the first loop.
                    v2.measure(View.MeasureSpec.makeMeasureSpec(((Number) row.tags.get(i3)).intValue(), 1073741824), View.MeasureSpec.makeMeasureSpec(0, 0));
                }
                int[] iArr = rowHeights;
                iArr[i2] = Math.max(iArr[i2], v2.getMeasuredHeight());
                i3 = index8;
            }
            i2 = index7;
        }
        int rowGap = dpToPixels(getContext(), (float) ROW_GAP_DP);
        // Gaps come only between rows, so there are none for zero or one row, and the count of -1
        // from an empty rows list is clamped to zero.
        int gaps = rowGap * (rows.size() - 1 < 0 ? 0 : rows.size() - 1);
        int totalHeight = getPaddingTop() + getPaddingBottom();
        int sum = 0;
        for (int rowHeight : rowHeights) {
            sum += rowHeight;
        }
        int wantHeight = sum + totalHeight + gaps;
        // Example: two 40-pixel rows, padding totalling 20 and one 16-pixel gap give
        // 40+40+20+16=116. An empty layout gives just its padding, raised to the 48 dp minimum.
        if (wantHeight < getMinimumHeight()) {
            wantHeight = getMinimumHeight();
        }
        setMeasuredDimension(width, wantHeight);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Relies on rows and rowHeights from the last onMeasure; positions are looked up in a
        // fresh visible-children list, and getOrNull skips a position that no longer exists.
        ArrayList items = getVisibleChildren();
        int gap = dpToPixels(getContext(), (float) GAP_DP);
        int rowTop = getPaddingTop();
        // bodyH is the height between the paddings. With bodyH 200, rows of 40 and 40 and one
        // 16-pixel gap, the first row starts at paddingTop + (200-96)/2 = paddingTop + 52.
        int bodyH = (bottom - top) - getPaddingTop() - getPaddingBottom();
        int totalRows = 0;
        for (int rowHeight : rowHeights) {
            totalRows += rowHeight;
        }
        int rowGap = dpToPixels(getContext(), (float) ROW_GAP_DP);
        int gapCount = rows.size() - 1;
        // Rows are centered vertically inside the padding.
        int y = ((bodyH - totalRows - rowGap * (gapCount < 0 ? 0 : gapCount)) / 2) + rowTop;
        MultiTouchDelegate delegate = touchDelegate;
        // Areas are rebuilt from scratch on every layout, so no rectangle from an earlier
        // arrangement lingers.
        delegate.delegates.clear();
        int r = 0;
        Iterator it = rows.iterator();
        while (it.hasNext()) {
            Object rowItem = it.next();
            int index = r + 1;
            ResultBundle row = (ResultBundle) rowItem;
            // Each row starts at the left padding plus its stored offset; in the lead chip's row
            // the spare width has already been folded into that chip.
            int x = getPaddingLeft() + row.count;
            ArrayList tagIters = row.tags;
            int c = 0;
            Iterator it2 = row.items.iterator();
            while (it2.hasNext()) {
                Object chipItem = it2.next();
                int index2 = c + 1;
                int chipIndex = ((Number) chipItem).intValue();
                View v = (View) CollectionsKt.getOrNull(items, chipIndex);
                if (v != null) {
                    // Each chip is centered vertically in its row's height, and its width comes
                    // from the row's width list rather than from its own measured width.
                    int y2 = y + ((rowHeights[r] - v.getMeasuredHeight()) / 2);
                    v.layout(x, y2, ((Number) tagIters.get(c)).intValue() + x, y2 + v.getMeasuredHeight());
                    // The lead chip at position 0 gets no enlarged area.
                    if (chipIndex > 0) {
                        // Grow the touch area of the chip to the minimum touch height.
                        ArrayList arrayList = delegate.delegates;
                        Rect rect = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                        // Half the shortfall to 48 dp is added above and below, so a 32-pixel chip
                        // at one pixel per dp gets 8 pixels each way and reaches 48, while taller
                        // chips get none. Sideways the area grows by half the gap on each side, so
                        // neighbouring areas just meet.
                        int inset = (dpToPixels(getContext(), (float) ROW_DP) - rect.height()) / 2;
                        if (inset < 0) {
                            inset = 0;
                        }
                        rect.inset(-(gap / 2), -inset);
                        arrayList.add(new TouchDelegate(rect, v));
                    }
                    // The cursor advances by the chip's assigned width plus one gap; a missing
                    // chip leaves it where it is.
                    x += ((Number) tagIters.get(c)).intValue() + gap;
                }
                c = index2;
            }
            y += rowHeights[r] + dpToPixels(getContext(), (float) ROW_GAP_DP);
            r = index;
        }
    }
}
