/*
 * Moves an overlay window in a straight line from (startX, startY) to the target point by
 * rewriting its layout params on every animation frame.
 */
package p5

import android.animation.ValueAnimator
import android.view.View
import android.view.WindowManager
import app.ui.ScreenPoint
import `fun`.garvevia.app.LensService

/**
 * Анимирует перемещение окна-оверлея к целевой точке.
 */
class BubbleAnimationListener(
    private val layoutParams: WindowManager.LayoutParams,
    private val startX: Int,
    private val target: ScreenPoint,
    private val startY: Int,
    animInfo: ValueAnimator,
    private val service: LensService,
    private val view: View
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        val lp = layoutParams
        val value = animator.animatedValue as Float
        // This is linear interpolation: with startX 100, posX 300 and value 0.5, x becomes 200,
        // and toInt truncates any fraction.
        lp.x = (startX + (target.posX - startX) * value)
            .toInt()
        lp.y = (startY + (target.posY - startY) * value)
            .toInt()
        try {
            // Any failure, such as the view no longer being attached, is swallowed so the
            // animation finishes without crashing.
            service.windowManager.updateViewLayout(view, lp)
        } catch (_: Throwable) {
        }
    }
}
