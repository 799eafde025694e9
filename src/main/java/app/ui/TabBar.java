/*
 * Lays out a bottom bar of equal-width tab segments, a 56dp accent plate that slides behind the
 * selected tab, and a thin top edge line. The constructor adds the plate first, then one
 * TabItemView per MainTab entry, then the edge, so the plate draws beneath the tabs and the edge
 * draws above them. It then applies a theme and selects HOME without animation. applyTheme
 * rebuilds the plate drawable and the icon tints from a color lookup function. selectTab moves the
 * plate and recolors the icons, either at once or through two 200 ms animators, and both methods
 * read the shared selectedTab, onAccentColor and textColor. onMeasure fixes every child size, and
 * onLayout places the segments and snaps the plate whenever no slide is running.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;

import app.core.BaseActivity;
import app.flow.AnimatorUpdateHandler;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.collections.MapsKt;
import kotlin.enums.EnumEntries;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Нижняя панель вкладок: равные сегменты, пилюля-индикатор скользит к выбранной
// вкладке, у выбранной вкладки значок тонируется цветом поверх акцента.
public final class TabBar extends ViewGroup {
    /**
     * Extra pixels added under the fixed 82dp bar height in onMeasure. Change it through
     * setBottomInset so that a new layout is requested.
     */
    public int bottomInset;
    // Сейчас визуально активная вкладка (пилюля + цвет значков)
    public MainTab selectedTab;
    /**
     * Maps each MainTab to its TabItemView in insertion order, which is ENTRIES order. onLayout
     * turns that iteration order into the segment index, so the map and ENTRIES must stay in step.
     */
    public final LinkedHashMap tabViews;
    public final View edgeView;
    public final View plateView;
    // Цвета значка выбранной / не выбранной вкладки на текущей теме.
    public int onAccentColor;
    public int textColor;
    /**
     * The running plate slide, if any. onLayout checks isRunning so that a layout pass during the
     * slide does not overwrite translationX.
     */
    public ValueAnimator indicatorAnimator;
    /**
     * The running icon tint crossfade. applyTheme cancels it and selectTab ends it before setting
     * new tints.
     */
    public ValueAnimator colorAnimator;
    public Function2 onTabSelected;

    public TabBar(BaseActivity c) {
        super(c);
        View edge = new View(c);
        AppUtilsKt.setAnchorTag(edge, "tabbar.edge");
        this.edgeView = edge;
        View plate = new View(c);
        AppUtilsKt.setAnchorTag(plate, "tabbar.plate");
        this.plateView = plate;
        this.tabViews = new LinkedHashMap();
        this.selectedTab = MainTab.HOME;
        // These start from the dark palette so the fields hold real colors before applyTheme
        // replaces them below.
        this.onAccentColor = ((Number) MapsKt.getValue((Map) ThemeColors2.DARK_PALETTE, "text.on-accent")).intValue();
        this.textColor = ((Number) MapsKt.getValue((Map) ThemeColors2.DARK_PALETTE, "text.3")).intValue();
        AppUtilsKt.setAnchorTag(this, "tabbar");
        // Lets children draw outside their own layout bounds instead of being clipped to them.
        setClipChildren(false);
        addView(this.plateView);
        // The order in which tabs are added here becomes their segment order in onLayout.
        Iterator it = MainTab.ENTRIES.iterator();
        while (it.hasNext()) {
            MainTab tab = (MainTab) it.next();
            View tv = new TabItemView(c, tab);
            tv.setOnClickListener(new ClickAction(this, 6, tab));
            this.tabViews.put(tab, tv);
            addView(tv);
        }
        addView(this.edgeView);
        // The theme is applied before selectTab so that selectTab's tint loop uses theme colors
        // rather than the palette defaults.
        applyTheme(new FunctionTable(8));
        // animate is false, so the full path runs even though selectedTab is already HOME. This
        // positions the plate and tints every icon.
        selectTab(MainTab.HOME, false);
    }

    /**
     * f must return a Number for every key it is asked for, or the casts throw. The method can be
     * called again at any time to restyle the bar.
     */
    public final void applyTheme(Function1 f) {
        setBackgroundColor(((Number) f.invoke("surface.control")).intValue());
        int i = ((Number) f.invoke("line.strong")).intValue();
        this.edgeView.setBackgroundColor(i);
        Context context = this.getContext();
        // A new rounded drawable filled with the accent color is built on every call and replaces
        // the plate background below.
        GradientDrawable pill = AppUtilsKt.makeRoundedDrawable(context, ((Number) f.invoke("accent")).intValue(), 18.67F);
        int edge = ((Number) f.invoke("accent.edge")).intValue();
        // Обводка только при ненулевой альфе цвета края
        if (edge >>> 24 != 0) {
            context = this.getContext();
            // The 1dp stroke is clamped to at least one pixel so it never rounds away to zero
            // width.
            int w = (int) TimerHelper.dpToPixelsF(context, 1.0F);
            if (w < 1) { w = 1; }

            pill.setStroke(w, edge);
        }

        this.plateView.setBackground(pill);
        this.onAccentColor = ((Number) f.invoke("text.on-accent")).intValue();
        this.textColor = ((Number) f.invoke("text.3")).intValue();
        ValueAnimator colors = this.colorAnimator;
        // Cancels a half-finished crossfade so it stops changing tints. The loop below then sets
        // the final tints directly.
        if (colors != null) { colors.cancel(); }

        Iterator entries = this.tabViews.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry entry = (Map.Entry) entries.next();
            MainTab tab = (MainTab) entry.getKey();
            TabItemView tv = (TabItemView) entry.getValue();
            // The selected tab gets onAccentColor and every other tab gets textColor. With
            // selectedTab null, all icons get textColor.
            int color = tab == this.selectedTab ? this.onAccentColor : this.textColor;
            tv.icon.setImageTintList(ColorStateList.valueOf(color));
        }

    }

    /**
     * Example: width 1000 px, 5 entries, density 2 give a segment of 200 px and a plate of 112 px.
     * Index 2 then yields 400 + (200 - 112) / 2 = 444.
     */
    public final float tabX(MainTab tab) {
        // Позиция пилюли = левый край сегмента вкладки + (ширина сегмента - 56dp) / 2,
        // так она центрирована в сегменте; двигается по translationX.
        EnumEntries entries = MainTab.ENTRIES;
        int index = entries.indexOf(tab);
        float left = (float) this.getWidth() / entries.size() * index;
        float segment = (float) this.getWidth() / entries.size();
        Context context = this.getContext();
        return left + (segment - TimerHelper.dpToPixelsF(context, 56.0F)) / 2.0F;
    }

    /**
     * Returns early only when animating to the tab that is already selected. A call with animate
     * false always reapplies state, which lets callers resync after changes. tab may be null.
     */
    public final void selectTab(MainTab tab, boolean animate) {
        MainTab prevTab = this.selectedTab;
        boolean unchanged;
        if (animate && tab == prevTab) {
            unchanged = true;
        } else {
            unchanged = false;
        }
        // Every tab view's selected state is updated, so exactly one view is selected, or none
        // when tab is null.
        if (!unchanged) {
            this.selectedTab = tab;
            Iterator entries = this.tabViews.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry entry = (Map.Entry) entries.next();
                MainTab key = (MainTab) entry.getKey();
                TabItemView view = (TabItemView) entry.getValue();
                boolean selected;
                if (key == tab) {
                    selected = true;
                } else {
                    selected = false;
                }

                view.setSelected(selected);
            }

            int visibility;
            if (tab == null) {
                // A null tab hides the plate as INVISIBLE, which keeps it in layout, and paints
                // all icons textColor before returning.
                visibility = 4;
            } else {
                visibility = 0;
            }

            this.plateView.setVisibility(visibility);
            ValueAnimator indicator = this.indicatorAnimator;
            if (indicator != null) {
                // cancel leaves the plate wherever it stopped, and the new slide reads that
                // translationX as its start point.
                indicator.cancel();
            }

            ValueAnimator colors = this.colorAnimator;
            if (colors != null) {
                // end jumps the old crossfade to its final values so it does not keep running
                // alongside the new one.
                colors.end();
            }

            TabItemView tv;
            if (tab == null) {
                Iterator views = this.tabViews.values().iterator();

                while (views.hasNext()) {
                    tv = (TabItemView) views.next();
                    int color = this.textColor;
                    tv.icon.setImageTintList(ColorStateList.valueOf(color));
                }

                return;
            }

            float targetX = this.tabX(tab);
            // The slide runs only when there is a previous tab and a measured width. With width 0,
            // tabX would give a meaningless target, so the plate is snapped instead and onLayout
            // snaps it again after layout.
            if (animate && prevTab != null && this.getWidth() != 0) {
                float fromX = this.plateView.getTranslationX();
                // The slide and the color fade share this curve and a 200 ms duration, so they
                // finish together.
                PathInterpolator interpolator = new PathInterpolator(0.23F, 1.0F, 0.32F, 1.0F);
                ValueAnimator slide = ValueAnimator.ofFloat(fromX, targetX);
                slide.setDuration(200L);
                slide.setInterpolator(interpolator);
                slide.addUpdateListener(new AnimatorUpdateHandler(7, this));
                slide.start();
                this.indicatorAnimator = slide;
                TabItemView iconOut = (TabItemView) this.tabViews.get(prevTab);
                TabItemView iconIn = (TabItemView) this.tabViews.get(tab);
                ValueAnimator fade = ValueAnimator.ofFloat(0.0F, 1.0F);
                fade.setDuration(200L);
                fade.setInterpolator(interpolator);
                // Fades over a 0 to 1 fraction. The updater gets the outgoing icon, the incoming
                // icon and this bar.
                fade.addUpdateListener(new TabColorUpdater(iconOut, iconIn, this));
                fade.start();
                this.colorAnimator = fade;
                return;
            }

            // The instant path snaps the plate and sets the final tints with no animators running.
            this.plateView.setTranslationX(targetX);
            Iterator tinted = this.tabViews.entrySet().iterator();

            while (tinted.hasNext()) {
                Map.Entry entry = (Map.Entry) tinted.next();
                MainTab key = (MainTab) entry.getKey();
                tv = (TabItemView) entry.getValue();
                int color = key == tab ? this.onAccentColor : this.textColor;
                tv.icon.setImageTintList(ColorStateList.valueOf(color));
            }
        }
    }

    public final int getBottomInset() {
        return this.bottomInset;
    }

    public final Function2 getOnTabSelected() {
        return this.onTabSelected;
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        // Each segment edge is rounded separately from index * w / n, so neighbouring segments
        // share an edge with no gap or overlap. Example: w 1000 and n 3 give 0–333, 333–667,
        // 667–1000.
        int w = r - l;
        int h = b - t;
        int i = 0;
        Iterator views = this.tabViews.values().iterator();

        while (views.hasNext()) {
            int index = i++;
            View view = (View) views.next();
            EnumEntries entries = MainTab.ENTRIES;
            int left = Math.round((float) (index * w) / entries.size());
            int right = Math.round((float) (w * (index + 1)) / entries.size());
            view.layout(left, 0, right, h);
        }

        Context context = this.getContext();
        // The plate sits 12dp from the top at left 0. Its horizontal position comes only from
        // translationX.
        int top = TimerHelper.dpToPixels(context, 12.0F);
        View plate = this.plateView;
        plate.layout(0, top, plate.getMeasuredWidth(), plate.getMeasuredHeight() + top);
        this.edgeView.layout(0, 0, w, this.edgeView.getMeasuredHeight());
        ValueAnimator indicator = this.indicatorAnimator;
        // The plate is snapped only when no slide is running. Otherwise each layout pass during
        // the animation would make it jump to the target.
        if (indicator == null || !indicator.isRunning()) {
            MainTab selected = this.selectedTab;
            if (selected != null) {
                plate.setTranslationX(this.tabX(selected));
            }
        }

    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The given width is used whatever the spec mode is. The height is always 82dp plus
        // bottomInset.
        int size = MeasureSpec.getSize(widthMeasureSpec);
        Context context = this.getContext();
        int barHeight = TimerHelper.dpToPixels(context, 82.0F) + this.bottomInset;
        // The rounded segment width can differ by a pixel from the bounds onLayout assigns. Tabs
        // are measured in exact mode with this width and the full bar height.
        int segW = Math.round((float) size / MainTab.ENTRIES.size());

        Iterator views = this.tabViews.values().iterator();

        while (views.hasNext()) {
            TabItemView tv = (TabItemView) views.next();
            tv.measure(MeasureSpec.makeMeasureSpec(segW, 1073741824), MeasureSpec.makeMeasureSpec(barHeight, 1073741824));
        }

        Context plateContext = this.getContext();
        int plateSize = TimerHelper.dpToPixels(plateContext, 56.0F);
        int plateW = MeasureSpec.makeMeasureSpec(plateSize, 1073741824);
        int plateH = MeasureSpec.makeMeasureSpec(plateSize, 1073741824);
        this.plateView.measure(plateW, plateH);
        int edgeW = MeasureSpec.makeMeasureSpec(size, 1073741824);
        Context edgeContext = this.getContext();
        int edgeHPx = TimerHelper.dpToPixels(edgeContext, 1.0F);
        // The edge line is at least one pixel high.
        int edgeH = MeasureSpec.makeMeasureSpec(edgeHPx < 1 ? 1 : edgeHPx, 1073741824);
        this.edgeView.measure(edgeW, edgeH);
        this.setMeasuredDimension(size, barHeight);
    }

    public final void setBottomInset(int inset) {
        // Layout is requested only when the value actually changes, so repeated calls with the
        // same inset cost nothing.
        if (this.bottomInset != inset) {
            this.bottomInset = inset;
            this.requestLayout();
        }
    }

    public final void setOnTabSelected(Function2 callback) {
        this.onTabSelected = callback;
    }
}
