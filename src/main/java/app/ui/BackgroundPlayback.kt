/*
 * Hands a player to the background playback service: the service shows it in its media
 * notification and session. The counterpart of AudioPlayer.releasePlayback.
 */
package app.ui

import android.content.Context
import android.content.Intent
import `fun`.garvevia.app.BgPlaybackService

fun startBackgroundPlayback(context: Context, player: NotificationController) {
    BgPlaybackService.player = player
    context.startForegroundService(Intent(context, BgPlaybackService::class.java))
}
