/*
 * On each animation frame, blends the icon tints of the tab losing selection and the tab gaining
 * it, using the TabBar's textColor and onAccentColor.
 */
package p5

import android.animation.ValueAnimator
import android.content.res.ColorStateList
import app.ui.TabBar
import app.ui.TabItemView
import app.ui.ThemeColors

/**
 * Обновляет тонировку иконок вкладок при анимации перехода.
 */
class TabTintUpdater(
    private val fromTab: TabItemView?,
    private val toTab: TabItemView?,
    private val colors: TabBar
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(it: ValueAnimator) {
        val fraction = it.animatedValue as Float
        // When both references point to the same view, only the toTab blend runs, so the icon is
        // not tinted twice in opposite directions.
        if (fromTab !== toTab && fromTab != null) {
            // Вкладка, которая становится неактивной: onAccentColor -> textColor
            val tintColor = ThemeColors.blendColor(fraction, colors.onAccentColor,
                colors.textColor)
            fromTab.icon.imageTintList = ColorStateList.valueOf(tintColor)
        }
        // A null toTab skips this blend and leaves only the outgoing tab animating.
        if (toTab != null) {
            // Вкладка, которая становится активной: textColor -> onAccentColor
            val tintColor = ThemeColors.blendColor(fraction, colors.textColor,
                colors.onAccentColor)
            toTab.icon.imageTintList = ColorStateList.valueOf(tintColor)
        }
    }
}
