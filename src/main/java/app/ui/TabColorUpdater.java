/*
 * Cross-fades the icon tints while the tab bar switches tabs: the outgoing icon goes from the
 * selected colour to the plain one and the incoming icon the other way.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;

public final class TabColorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final TabItemView iconOut;
    public final TabItemView iconIn;
    public final TabBar bar;

    public TabColorUpdater(TabItemView iconOut, TabItemView iconIn, TabBar bar) {
        this.iconOut = iconOut;
        this.iconIn = iconIn;
        this.bar = bar;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        float f = animator.getAnimatedFraction();
        int selected = this.bar.onAccentColor;
        int plain = this.bar.textColor;
        if (this.iconOut != null) {
            this.iconOut.icon.setImageTintList(ColorStateList.valueOf(ThemeColors.blendColor(f, selected, plain)));
        }
        if (this.iconIn != null) {
            this.iconIn.icon.setImageTintList(ColorStateList.valueOf(ThemeColors.blendColor(f, plain, selected)));
        }
    }
}
