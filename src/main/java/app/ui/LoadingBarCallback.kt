/*
 * Adapts one tab's PageRecord into a single-argument callback whose argument type depends on kind:
 * a Long offset, a Boolean flag or an Int progress percent. The two-argument constructor builds
 * the offset variant.
 */
package app.ui

import android.view.View
import android.widget.FrameLayout
import `fun`.garvevia.app.BrowserActivity

/** Колбэк вкладки для [BrowserActivity], kind выбирает действие: 0 — смещение по времени (в пределах ±300000 мс), 1 — поиск в хранилище, иначе — тонкая полоса прогресса загрузки активной вкладки. */
class LoadingBarCallback(val activity: BrowserActivity, val session: PageRecord, val kind: Int) : (Any) -> Any? {
  constructor(session: PageRecord, activity: BrowserActivity)
      : this(activity, session, 0) {}

  override fun invoke(p1: Any): Any? {
    when (kind) {
      0 -> {
        val raw = p1 as Long
        session.offsetMs = raw
        // Offsets are clamped to ±300000 ms, so 450000 becomes 300000.
        session.offsetMs = raw.coerceIn(-300000L, 300000L)
        // The history is rebuilt from the clamped offset before showReply, so the displayed reply
        // reflects the new value.
        session.history = ReplyUtils.buildHistory(session.cues, session.offsetMs)
        activity.showReply(session)
      }
      1 -> return ReplyUtils.resolveReply(session.offsetMs, activity.replyStore.value.lookup(BrowserActivity.getHost2(session.url), session.host, session.cueSource), p1 as Boolean)
      else -> {
        val i = p1 as Int
        // программно: тонкая полоса под начавшейся загрузкой активной вкладки
        if (activity.getCurrentTab() === session) {
          // Progress 0 or 100 hides the bar; the width is a fraction of the top view, e.g. 1080 px
          // at 42 gives 453 px.
          activity.полоскаЗагрузки.visibility = if (i in 1..99) View.VISIBLE else View.GONE
          (activity.полоскаЗагрузки.getLayoutParams() as FrameLayout.LayoutParams).width =
            (activity.верх.getWidth() * i / 100f).toInt()
          activity.полоскаЗагрузки.requestLayout()
        }
      }
    }
    return Unit
  }
}
