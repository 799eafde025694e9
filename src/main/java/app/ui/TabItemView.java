/*
 * Tab bar cell that holds one icon drawn from the tab's resource. The icon is a square of the
 * tab's dp size, and the cell carries the content description from the tab label. The icon and the
 * cell get anchor tags built from the tab key. onLayout puts the icon's centre at the horizontal
 * middle, 40 dp from the top. dispatchSetPressed shrinks it to 92% while the cell is pressed.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.core.BaseActivity;
import kotlin.jvm.internal.Intrinsics;

/** A tab bar cell: an icon centred horizontally near the top, shrinking slightly while pressed. */
public final class TabItemView extends FrameLayout {

    /** The icon inside the cell, placed by {@link #onLayout}. */
    public final ImageView icon;

    /**
     * @param activity - supplies the icon drawable, its size and the content description
     * @param tab - the tab this cell stands for
     */
    public TabItemView(BaseActivity activity, MainTab tab) {
        super(activity);
        Intrinsics.checkNotNullParameter(tab, "tab");
        ImageView view = new ImageView(activity);
        view.setImageDrawable(activity.getDrawable(tab.iconRes));
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        view.setImportantForAccessibility(2);
        String key = tab.key;
        // Tags are built from the tab key: key "home" gives tabbar.icon.home here and
        // tabbar.item.home on the cell.
        AppUtilsKt.setAnchorTag(view, "tabbar.icon." + key);
        this.icon = view;
        setClickable(true);
        setFocusable(true);
        setContentDescription(activity.getString(tab.labelRes));
        AppUtilsKt.setAnchorTag(this, "tabbar.item." + key);
        int nt = TimerHelper.dpToPixels(activity, tab.iconSizeDp);
        addView(this.icon, new FrameLayout.LayoutParams(nt, nt));
    }

    @Override
    public final void dispatchSetPressed(boolean pressed) {
        super.dispatchSetPressed(pressed);
        // Animates from the current scale over 120 ms, so a quick press and release reverses
        // smoothly.
        this.icon.animate().scaleX(pressed ? 0.92f : 1.0f).scaleY(pressed ? 0.92f : 1.0f).setDuration(120L).start();
    }

    @Override
    public final CharSequence getAccessibilityClassName() {
        // Reported as a button class, so accessibility services present the cell as one control.
        return "android.widget.Button";
    }

    @Override
    public final void onLayout(boolean z, int i, int i2, int i3, int i4) {
        // The icon is centred at half the cell width and at a fixed 40 dp down, whatever the cell
        // height. For example, a 120 px wide cell at density 2 with a 48 px icon gets 36..84
        // horizontally and 56..104 vertically.
        float cx = (i3 - i) / 2.0f;
        Context ctx = getContext();
        Intrinsics.checkNotNullExpressionValue(ctx, "getContext(...)");
        float cy = TimerHelper.dpToPixelsF(ctx, 40.0f);
        View child = this.icon;
        // The measured width is used for both axes, which fits the square layout params set in the
        // constructor.
        float half = child.getMeasuredWidth() / 2.0f;
        child.layout(Math.round(cx - half), Math.round(cy - half), Math.round(cx + half), Math.round(cy + half));
    }
}
