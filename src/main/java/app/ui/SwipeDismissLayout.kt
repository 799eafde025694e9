/*
 * A vertical container that the user drags along `dir` and releases to either close or spring
 * back. Touches are tracked in screen coordinates from `onDown`, and `isDragGesture` decides when
 * a move becomes a drag. Once a drag starts, the layout intercepts the gesture so children lose it
 * and `onTouchEvent` moves the content. On release, the speed and distance pick between
 * `animateClose` and `settle`. An upward move that starts over an `expandFrom` view fires
 * `onExpand` instead. Movement goes either to the view's own translation or, when `mover` is set,
 * to the `offset` field through that callback.
 */
package app.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import `fun`.garvevia.app.R
import kotlin.math.abs
import kotlin.math.max

// Контейнер, который закрывается свайпом в направлении dir.
class SwipeDismissLayout(context: Context) : LinearLayout(context) {
    /**
     * The direction's dx and dy components scale every offset, and project reads a movement back
     * along the axis.
     */
    var dir = Direction.DOWN
    /**
     * Called at the end of the close animation; after that, `closing` stays true and touches are
     * swallowed.
     */
    var onClosed: (() -> Unit)? = null

    // Если задан, получает смещение (dx, dy) вместо сдвига translation самого вида.
    var mover: ((Float, Float) -> Unit)? = null

    // Вызывается, когда жест вверх начат над одним из видов expandFrom.
    var onExpand: (() -> Unit)? = null

    // Если вид виден, свайп берётся только при касании внутри него.
    var grabOnlyIn: View? = null

    // Идёт перетаскивание вдоль dir.
    private var dragStarted = false

    // Закрытие уже запущено — касания больше не обрабатываются.
    private var closing = false
    private var velocityTracker: VelocityTracker? = null

    // Касание началось над видом из expandFrom и задан onExpand.
    private var expandArmed = false
    /**
     * Used only while `mover` is set, because the view's translation is then left untouched;
     * animateOffset starts from this value.
     */
    private var offset = 0f

    // Жест раскрытия уже сработал.
    private var swiping = false
    private var downX = 0f
    private var downY = 0f

    // Смещение на момент касания.
    private var startOffset = 0f
    /**
     * Decided once per gesture in onDown; when false, isDragGesture never starts a drag.
     */
    private var swipeAllowed = false
    private var animator: ValueAnimator? = null
    var expandFrom: List<View> = emptyList()
    /**
     * Movement in pixels below which a touch is still treated as a tap.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop.toFloat()
    /**
     * Scales the speed thresholds, so they behave the same on screens of any density.
     */
    private val density = context.resources.displayMetrics.density

    init {
        orientation = VERTICAL
        // Keeps the layout in the accessibility tree so the dismiss action added below can be
        // reached.
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
    }

    // Смещение вдоль dir: при заданном mover — своё поле, иначе translation.
    private var offsetAlong: Float
        get() =
            if (mover != null) {
                offset
            } else {
                // Without a mover, the position is read back from the current translation along
                // dir.
                dir.project(translationX, translationY)
            }
        set(v) {
            val m = mover
            if (m != null) {
                offset = v
                // Each write pushes the new position straight into the mover, so the position and
                // the callback never disagree.
                m(dir.dx * v, dir.dy * v)
            } else {
                translationX = dir.dx * v
                translationY = dir.dy * v
            }
        }

    private fun trackVelocity(ev: MotionEvent) {
        val tracker = velocityTracker ?: return
        val newEvent = MotionEvent.obtain(ev)
        // Uses screen coordinates because the view itself moves while dragging; local coordinates
        // would shift with it and distort the measured speed.
        newEvent.setLocation(ev.rawX, ev.rawY)
        tracker.addMovement(newEvent)
        newEvent.recycle()
    }

    private fun releaseVelocity() {
        velocityTracker?.recycle()
        velocityTracker = null
    }

    // Палец ушёл вдоль dir дальше touch slop и дальше, чем поперёк.
    private fun isDragGesture(ev: MotionEvent): Boolean {
        val dx = ev.rawX - downX
        val dy = ev.rawY - downY
        // For a dir with dx == 0 (vertical), the cross movement is the horizontal one. For
        // example, with a 16 px slop, moving 30 along and 5 across starts a drag, while 12 along
        // does not.
        val cross = if (dir.dx != 0) dy else dx
        val along = dir.project(dx, dy)
        return swipeAllowed && along > touchSlop && along > abs(cross)
    }

    // Жест вверх над expandFrom запускает раскрытие; true, если жест забран.
    private fun claimDrag(ev: MotionEvent): Boolean {
        if (swiping) {
            return true
        }
        if (expandArmed && !dragStarted) {
            val dx = ev.rawX - downX
            // Upward distance is positive; for example, 40 px up with 10 px sideways and a 16 px
            // slop claims the gesture.
            val up = -(ev.rawY - downY)
            if (up > touchSlop && up > abs(dx)) {
                swiping = true
                expandArmed = false
                // Stops ancestors from intercepting, so the rest of the gesture stays here.
                parent?.requestDisallowInterceptTouchEvent(true)
                onExpand?.invoke()
                return true
            }
        }
        return false
    }

    private fun onDown(ev: MotionEvent) {
        dragStarted = false
        downX = ev.rawX
        downY = ev.rawY
        // Running animations are stopped first, so startOffset captures where the content actually
        // is. A drag then resumes from there instead of jumping.
        animate().cancel()
        animator?.cancel()
        startOffset = offsetAlong
        // Uses local coordinates. Touching a child that can still scroll up turns off swiping for
        // this gesture, whatever the dir.
        swipeAllowed = !canScrollAtPoint(this, ev.x, ev.y)
        grabOnlyIn?.let {
            if (it.visibility == View.VISIBLE) {
                // When grabOnlyIn is visible, this replaces the scroll check: only touches inside
                // it may swipe.
                swipeAllowed = containsRaw(it, ev.rawX, ev.rawY)
            }
        }
        swiping = false
        expandArmed = onExpand != null && expandFrom.any {
            containsRaw(it, ev.rawX, ev.rawY)
        }
        velocityTracker?.recycle()
        // Each gesture gets a fresh tracker so earlier movement does not affect the speed.
        velocityTracker = VelocityTracker.obtain()
        trackVelocity(ev)
    }

    private fun settle(velocity: Float) {
        dragStarted = false
        val down = velocity
        val m = mover
        if (m != null) {
            val dist = offsetAlong
            // Content already at rest or past it snaps back with no animation.
            val duration = if (dist <= 0f) {
                0L
            } else {
                (dist / max(abs(down), density * 1200f) * 1000f).toLong().coerceIn(120L, 260L)
            }
            animateOffset(0f, duration, null)
        } else {
            animate().cancel()
            animate()
                .translationX(0f)
                .translationY(0f)
                .setDuration(
                    if (offsetAlong <= 0f) {
                        0L
                    } else {
                        (offsetAlong / max(abs(velocity), density * 1200f) * 1000f).toLong().coerceIn(
                            120L,
                            260L,
                        )
                    },
                ).setInterpolator(DecelerateInterpolator())
                .start()
        }
    }

    fun animateClose(velocity: Float) {
        if (closing) {
            return
        }
        closing = true
        dragStarted = false

        // Уводим на полный размер вдоль оси закрытия.
        val axis = dir
        // The close target is the layout's full width for a horizontal dir, or its full height
        // otherwise.
        var offscreen = if (axis.dx != 0) width else height
        if (offscreen < 1) {
            // A layout not yet measured still gets a nonzero target.
            offscreen = 1
        }
        val m = mover
        if (m != null) {
            val dist = offscreen - offsetAlong
            val duration = if (dist <= 0f) {
                0L
            } else {
                (dist / max(abs(velocity), density * 1200f) * 1000f).toLong().coerceIn(
                    120L,
                    260L,
                )
            }
            // onClosed runs only after the offset reaches the offscreen target.
            animateOffset(offscreen.toFloat(), duration) { onClosed?.invoke() }
        } else {
            animate().cancel()
            animate()
                .translationX((axis.dx * offscreen).toFloat())
                .translationY((axis.dy * offscreen).toFloat())
                .setDuration(
                    if (offscreen - offsetAlong <= 0f) {
                        0L
                    } else {
                        ((offscreen - offsetAlong) / max(abs(velocity), density * 1200f) * 1000f).toLong()
                            .coerceIn(120L, 260L)
                    },
                ).setInterpolator(DecelerateInterpolator())
                // По окончании сообщаем о закрытии.
                .withEndAction { onClosed?.invoke() }
                .start()
        }
    }

    // Анимирует смещение при заданном mover.
    private fun animateOffset(target: Float, duration: Long, onEnd: (() -> Unit)?) {
        animator?.cancel()
        // Starts from the stored offset, which equals the position shown because the setter keeps
        // them in step.
        val anim = ValueAnimator.ofFloat(offset, target)
        anim.duration = duration
        anim.interpolator = DecelerateInterpolator()
        anim.addUpdateListener {
            offsetAlong = it.animatedValue as Float
        }
        if (onEnd != null) {
            anim.addListener(
                object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        onEnd()
                    }
                },
            )
        }
        anim.start()
        // Kept so a new touch, another animation or detaching can cancel it.
        animator = anim
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Records the time of every touch that reaches this layout, even ones a child later
        // consumes.
        TouchTracker.lastTouchAt = System.currentTimeMillis()
        return super.dispatchTouchEvent(ev)
    }

    // Перехватываем касания, когда начался свайп или раскрытие.
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (closing) {
            // After closing has begun, the whole gesture is taken from the children and ignored.
            return true
        }
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> onDown(ev)
            MotionEvent.ACTION_MOVE -> {
                trackVelocity(ev)
                if (claimDrag(ev)) {
                    return true
                }
                if (!dragStarted && isDragGesture(ev)) {
                    dragStarted = true
                    parent?.requestDisallowInterceptTouchEvent(true)
                }
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL,
            ->
                if (!dragStarted) {
                    // When no drag started, the gesture ends here and the tracker is released; a
                    // drag is finished in onTouchEvent instead.
                    releaseVelocity()
                }
        }
        // Once this is true, children get a cancel and later events arrive in onTouchEvent.
        return dragStarted || swiping
    }

    // Касания, не ставшие свайпом, передаются в super, чтобы работали клики.
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (closing) {
            return true
        }
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                onDown(ev)
                // The down event is also given to super so clicks on the layout itself still work.
                // Returning true keeps the rest of the gesture coming here.
                super.onTouchEvent(ev)
                return true
            }
            MotionEvent.ACTION_MOVE -> trackVelocity(ev)
            MotionEvent.ACTION_UP -> {
                trackVelocity(ev)
                if (swiping) {
                    // Жест раскрытия уже обработан — отпускание не должно дать клик.
                    swiping = false
                    releaseVelocity()
                    return true
                }
                if (!dragStarted) {
                    releaseVelocity()
                    return super.onTouchEvent(ev)
                }
                val tracker = velocityTracker
                val axisVel = if (tracker != null) {
                    // Speed in pixels per second, projected onto dir.
                    tracker.computeCurrentVelocity(1000)
                    dir.project(tracker.xVelocity, tracker.yVelocity)
                } else {
                    0f
                }
                releaseVelocity()
                val movedAxis = offsetAlong
                val axis = dir
                val offscreen = if (axis.dx != 0) width else height
                // Fling threshold of 600 dp/s, which is 1200 px/s at density 2.
                val down = 600 * density
                // The checks run in order. Content not moved forward always stays, and a fast
                // fling decides next. Otherwise 30% of the size is needed: with a height of 1000,
                // a slow release at 350 px closes and one at 250 px springs back.
                val action = when {
                    movedAxis <= 0f -> SettleAction.STAY
                    axisVel >= down -> SettleAction.CLOSE
                    axisVel <= -down -> SettleAction.STAY
                    offscreen > 0 && movedAxis >= offscreen * 0.3f -> SettleAction.CLOSE
                    else -> SettleAction.STAY
                }
                when (action) {
                    SettleAction.CLOSE -> animateClose(axisVel)
                    SettleAction.STAY -> settle(axisVel)
                }
                return true
            }
            MotionEvent.ACTION_CANCEL -> {
                releaseVelocity()
                if (dragStarted) {
                    // A cancelled drag springs back without closing.
                    settle(0f)
                    return true
                }
                super.onTouchEvent(ev)
                return true
            }
            else -> return super.onTouchEvent(ev)
        }

        // Первый выход за slop: отменяем нажатие у super, чтобы не сработал клик.
        if (!swiping) {
            if (claimDrag(ev)) {
                // Sends super a cancel so the press it saw at the down event does not turn into a
                // click.
                val cancel = MotionEvent.obtain(ev)
                cancel.action = MotionEvent.ACTION_CANCEL
                super.onTouchEvent(cancel)
                cancel.recycle()
                return true
            }
            if (!dragStarted && isDragGesture(ev)) {
                dragStarted = true
                parent?.requestDisallowInterceptTouchEvent(true)
                val cancel = MotionEvent.obtain(ev)
                cancel.action = MotionEvent.ACTION_CANCEL
                super.onTouchEvent(cancel)
                cancel.recycle()
            }
            if (dragStarted) {
                // The position cannot go below zero, so dragging against dir stops at rest.
                offsetAlong = max(0f, startOffset + dir.project(ev.rawX - downX, ev.rawY - downY))
            }
        }
        return true
    }

    override fun performAccessibilityAction(action: Int, args: Bundle?): Boolean {
        if (action == AccessibilityNodeInfo.ACTION_DISMISS) {
            // Closes at zero speed, so the duration comes from the 1200 dp/s minimum speed.
            animateClose(0f)
            return true
        }
        return super.performAccessibilityAction(action, args)
    }

    override fun onDetachedFromWindow() {
        // Stops offset updates, so the mover is not called after the layout leaves the window.
        animator?.cancel()
        super.onDetachedFromWindow()
    }

    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(info)
        info.addAction(
            AccessibilityNodeInfo.AccessibilityAction(
                AccessibilityNodeInfo.ACTION_DISMISS,
                LocaleResources.getFormattedString(R.string.sd_zakryt),
            ),
        )
        // Marks the node as dismissable along with the labelled dismiss action above, matching
        // performAccessibilityAction.
        info.isDismissable = true
    }

    private enum class SettleAction { CLOSE, STAY }

    companion object {
        const val STATE_IDLE = 0

        /** One frame of an offset animation (AnimatorUpdateHandler kind 6): moves the layout there. */
        @JvmStatic
        fun applyOffset(layout: SwipeDismissLayout, animator: ValueAnimator) {
            layout.offsetAlong = animator.animatedValue as Float
        }

        /** Closes the layout at zero speed, as its dismiss action does (AccessibleCloseView's click). */
        @JvmStatic
        fun finishClose(layout: SwipeDismissLayout) {
            layout.animateClose(0f)
        }

        // Вид виден, прикреплён к окну и точка экрана попадает в его границы.
        private fun containsRaw(view: View, rawX: Float, rawY: Float): Boolean {
            // Hidden or detached views never match. The bounds include the left and top edges but
            // exclude the right and bottom ones.
            if (view.visibility == View.VISIBLE && view.isAttachedToWindow) {
                val location = IntArray(2)
                view.getLocationOnScreen(location)
                val left = location[0]
                if (rawX >= left && rawX < view.width + left) {
                    val top = location[1]
                    if (rawY >= top && rawY < view.height + top) {
                        return true
                    }
                }
            }
            return false
        }

        // Есть ли под точкой дочерний вид, который может прокрутиться вверх.
        private fun canScrollAtPoint(group: ViewGroup, x: Float, y: Float): Boolean {
            // Checks children from last to first, which is the reverse of drawing order, so the
            // topmost child is tested first.
            for (i in group.childCount - 1 downTo 0) {
                val child = group.getChildAt(i)
                if (child.visibility == View.VISIBLE) {
                    // Converts the point into the child's coordinates, taking into account the
                    // parent's scroll and the child's translation.
                    val localX = group.scrollX + x - child.left - child.translationX
                    val localY = group.scrollY + y - child.top - child.translationY
                    if (!(localX < 0f) && !(localY < 0f) && !(localX >= child.width) && !(localY >= child.height) &&
                        (child.canScrollVertically(-1) || child is ViewGroup && canScrollAtPoint(child, localX, localY))
                    ) {
                        return true
                    }
                }
            }
            return false
        }
    }
}
