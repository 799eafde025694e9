/*
 * Drives periodic player work on the activity's main handler. With idx 0, it saves the resume
 * position and reposts itself every 30 s. Any other idx runs a 150 ms tick that reposts until the
 * activity is destroyed. Each tick reads engine position and state to update the seek strip, cue
 * looping or per-cue pausing, the buffering spinner, surface size, chrome hiding, periodic saving
 * and the idle timers. Between ticks it carries state in activity fields such as loopCue,
 * lastPosition and lastTimestamp.
 */
package app.ui

import android.os.SystemClock
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import `fun`.garvevia.app.PlayerActivity

/**
 * Periodic player task: mode 0 saves the resume position every 30 s,
 * any other mode runs the 150 ms playback and UI tick.
 */
class PlayerTicker(val activity: PlayerActivity, val idx: Int) : Runnable {
    override fun run() {
        when (idx) {
            0 -> {
                activity.saveResumePosition()
                activity.mainHandler.postDelayed(this, 30_000)
            }
            else -> {

                // Without a media URI the tick does nothing but still reschedules.
                val uri = activity.mediaUri
                if (uri != null) {
                    val pos = activity.engine.position()
                    if (!activity.mirrorFlag) {
                        val dur = activity.engine.duration()
                        // Truncates to thousandths. Example: pos 30000 of dur 120000 gives 250,
                        // which becomes 0.25. A zero duration gives 0.
                        val frac = if (dur > 0) ((pos * 1000 / dur).toInt() / 1000f) else 0f
                        if (activity.seekStrip.value != frac) activity.seekStrip.value = frac
                    }
                    activity.onPlaybackTick(pos)
                    // When pick.second is true, the engine jumps back to the caught cue's start.
                    // The rail's looping state is written only when the caught cue changes.
                    val pick = resolveCueHighlight(pos, activity.loopCue, activity.loopEnabled, activity.cues, false)
                    val caught = pick.first

                    if (caught != activity.loopCue) {
                        activity.loopCue = caught
                        activity.rail.setLooping(caught != null)
                    }
                    if (caught != null) {
                        if (pick.second) activity.engine.seekTo(caught.startMs)
                    } else if (activity.pauseEachCue && activity.engine.isPlaying()) {
                        val prev = activity.cues.getOrNull(activity.activeCue)
                        if (prev != null && isNearCue(pos, prev)) {
                            activity.engine.pause(); activity.updateDock()
                        }
                    }
                    // The spinner only shows once buffering has lasted 600 ms.
                    val now = SystemClock.uptimeMillis()
                    val posNow = activity.lastPosition
                    // lastPosition holds the time buffering started, not a position. The first
                    // buffering tick stores now, later ticks keep that value, and leaving
                    // buffering resets it to 0. Example: a start at 1000 and a tick at 1600 give
                    // 600, so the spinner shows.
                    val buffering = if (activity.engine.player.playbackState == 2 /* buffering */) {
                        posNow.takeIf { it != 0L } ?: now
                    } else 0L
                    activity.lastPosition = buffering
                    val visBuffering = if (buffering > 0 && now - buffering >= 600) View.VISIBLE else View.GONE
                    if (activity.spinner.visibility != visBuffering) activity.spinner.visibility = visBuffering

                    // Fit the surface into the video box, keeping the aspect ratio.
                    val videoSize = activity.engine.videoSize
                    val vw = videoSize.width
                    val vh = videoSize.height
                    val bw = activity.videoBox.width
                    val bh = activity.videoBox.height

                    if (vw > 0 && vh > 0 && bw > 0 && bh > 0) {
                        // Example: a 1920x1080 video in a 1080x1920 box gives scale min(0.5625,
                        // 1.78) = 0.5625, so the surface is 1080x607.
                        val scale = minOf(bw.toFloat() / vw, bh.toFloat() / vh)
                        val surfW = (vw * scale).toInt()
                        val surfH = (vh * scale).toInt()

                        val lp = activity.surface.layoutParams as FrameLayout.LayoutParams
                        // Params are reassigned only on a size change, which relayouts the surface
                        // and repositions the overlay.
                        if (lp.width != surfW || lp.height != surfH) {
                            lp.width = surfW
                            lp.height = surfH
                            lp.gravity = Gravity.CENTER
                            activity.surface.layoutParams = lp
                            activity.updateOverlayPosition()
                        }
                    }

                    // In fullscreen the visible chrome is hidden 3 s after the last interaction while playing.
                    if (activity.isFullscreen() && activity.railVisible &&
                        System.currentTimeMillis() - activity.lastInputAt > 3_000 &&
                        activity.engine.isPlaying()) activity.hideLandscapeChrome()

                    // While playing, the resume position is saved every 5 s.
                    if (activity.engine.isPlaying() && System.currentTimeMillis() - activity.lastTimestamp > 5_000) {
                        activity.lastTimestamp = System.currentTimeMillis(); activity.saveResumePosition()
                    }
                    // Uses the first 120 characters of the file name, or a fixed key when the name
                    // is blank.
                    val videoKey = activity.fileName.takeIf { it.isNotBlank() }?.take(120) ?: "desktop-video"
                    val nowMs = System.currentTimeMillis()
                    val res = activity.idleTimer.tick(nowMs, activity.engine.isPlaying(), activity.tapPopup.isActive(), true, TimerHelper.lookupTick, videoKey)
                    // A non-null title from record starts an async TaskRunner with the
                    // extension-stripped file name, passed together with a PlayerActionHandler.
                    activity.touchTimer.filter(nowMs, videoKey, res)?.let { title ->
                        val t = stripFileExtension(activity.fileName); ApiClient.runAsync(TaskRunner(activity, title, t, 10), PlayerActionHandler(activity, 17))
                    }
                }
                // Setting destroyed ends the loop, because no further tick is posted.
                if (!activity.destroyed) activity.mainHandler.postDelayed(this, 150)
            }
        }
    }

}
