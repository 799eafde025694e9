/*
 * One AnimatorUpdateListener serves many animated widgets. The kind code fixed at construction
 * selects which widget type target is cast to and which property receives each animated value.
 * Most branches copy a Float into a progress or translation field and invalidate so the widget
 * redraws. The panel branch resizes both a card and its dialog window. A kind paired with the
 * wrong target fails with ClassCastException on the first frame, and the animator's value type
 * must match the cast in that branch.
 */
package app.flow

import android.animation.ValueAnimator
import android.view.View
import app.bridge.TaggedAdapter
import app.core.ViewHost
import app.ui.BottomSheet
import app.ui.LoadingBar
import app.ui.LookupPanel
import app.ui.MiniTimerView
import app.ui.SegmentControl
import app.ui.SwipeDismissLayout
import app.ui.TabBar
import app.ui.ToggleSwitch

class AnimatorUpdateHandler(val kind: Int, val target: Any) :
    ValueAnimator.AnimatorUpdateListener {

    /**
     * Convenience form that always selects kind 0, with the adapter as the target.
     */
    constructor(
        appEventSenderApi: TaggedAdapter,
        view: View
    ) : this(0, appEventSenderApi)

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        when (kind) {
            0 -> { val appEventSenderApi = target as TaggedAdapter
                val host = appEventSenderApi.target as ViewHost
                // Redraws the parent of the adapter's host view rather than the view itself, and
                // that parent must be a View, not just a ViewParent.
                host.view.parent.let { (it as View).invalidate() }
            }
            1 -> {
                val it = target as LookupPanel
                if (it.isShowing()) {
                    // This branch needs an integer animator, such as one from ofInt, because the
                    // value becomes a pixel height.
                    val s = valueAnimator.animatedValue as Int
                    val lp = it.card.layoutParams
                    lp.height = s
                    it.card.layoutParams = lp
                    // The dialog window gets the same height so it follows the card, and a null
                    // window skips this step.
                    it.dialog.window?.let { w ->
                        val wa = w.attributes
                        wa.height = s
                        w.attributes = wa
                    }
                }
            }
            2 -> {
                val it = target as LoadingBar
                it.progress = valueAnimator.animatedValue as Float
                it.invalidate()
            }
            3 -> {
                val it = target as SegmentControl
                it.plate.translationX = valueAnimator.animatedValue as Float
            }
            4 -> {
                val it = target as BottomSheet
                it.dialog.window?.setDimAmount(valueAnimator.animatedValue as Float)
            }
            5 -> {
                val it = target as ToggleSwitch
                it.progress = valueAnimator.animatedValue as Float
                it.invalidate()
            }
            6 -> { SwipeDismissLayout.applyOffset(target as SwipeDismissLayout, valueAnimator)
            }
            7 -> {
                val it = target as TabBar
                it.plateView.translationX = valueAnimator.animatedValue as Float
            }
            else -> {
                val it = target as MiniTimerView
                it.pulseProgress = valueAnimator.animatedValue as Float
                it.invalidate()
            }
        }
    }
}
