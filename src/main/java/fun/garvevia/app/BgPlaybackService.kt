/*
 * Runs a foreground media service that mirrors the shared companion player in an ongoing
 * notification and a MediaSession. Each start command first promotes the service to foreground
 * with a freshly built notification. It then passes the intent action to the player and calls
 * updateSession to republish the metadata, playback state and notification. Notification buttons
 * are PendingIntents that start this same service with an ACTION_ constant, so every press comes
 * back through onStartCommand. Clearing player and calling stopSelf ends the cycle.
 */
package `fun`.garvevia.app

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.graphics.drawable.Icon
import android.media.MediaMetadata
import android.media.session.MediaSession
import android.media.session.PlaybackState
import android.os.Build
import android.os.IBinder
import android.os.SystemClock
import android.util.Log
import androidx.core.app.ServiceCompat
import app.ui.LocaleResources
import app.ui.NotificationController
import app.ui.PlaybackSessionCallback

/**
 * Foreground-сервис фонового воспроизведения плеера:
 * уведомление с кнопками ⏮ ⏯ ⏭ ✕ и MediaSession (заголовок/артист в шторке).
 */
class BgPlaybackService : Service() {

    /**
     * Created in onCreate and released in onDestroy; buildNotification reads its token, so it must
     * exist before any notification is built.
     */
    lateinit var mediaSession: MediaSession
    /**
     * Becomes true only after startForeground returns without throwing, and is reset in onDestroy.
     */
    var foregroundStarted = false

    /**
     * Not bindable; callers reach the service only through start intents and the companion fields.
     */
    override fun onBind(intent: Intent?) = null

    override fun onCreate() {
        super.onCreate()
        // Publishes the live service through the companion; onDestroy clears it again.
        instance = this
        mediaSession = MediaSession(this, "NmnBgPlay").apply {
            // System transport controls go to PlaybackSessionCallback, which receives this
            // service.
            setCallback(PlaybackSessionCallback(this@BgPlaybackService))
            isActive = true
        }
    }

    override fun onDestroy() {
        instance = null
        foregroundStarted = false
        mediaSession.release()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        try {
            // startForeground needs a notification, so one is built before the action is handled,
            // from whatever player is set at that moment.
            val note = buildNotification()
            if (Build.VERSION.SDK_INT >= 34) {
                ServiceCompat.startForeground(this, NOTIF_ID, note,
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
            } else if (Build.VERSION.SDK_INT >= 29) {
                ServiceCompat.startForeground(this, NOTIF_ID, note,
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
            } else {
                startForeground(NOTIF_ID, note)
            }
            foregroundStarted = true
        } catch (e: Exception) {
            // Android 12+: старт foreground-сервиса из «фона» запрещён —
            // тогда отпускаем плеер и закрываем сервис.
            Log.w("NmnBgPlay", "передний план не дали", e)
            // If promotion throws, the player is refreshed and detached, and the service stops
            // without handling the action.
            player?.refresh()
            player = null
            stopSelf()
            return START_NOT_STICKY
        }
        val p = player
        // With no player there is nothing to control; stopSelf(startId) stops the service only if
        // no newer start request has arrived.
        if (p == null) {
            // Сервис поднялся уже без плеера
            stopSelf(startId)
            return START_NOT_STICKY
        }
        // A null or unknown action changes nothing, so a plain start only resyncs the session
        // below.
        when (intent?.action) {
            // An active player gets refresh; an inactive one gets dismiss.
            ACTION_TOGGLE -> if (p.isActive) p.refresh() else p.dismiss()
            ACTION_NEXT -> p.setPriority(1)
            ACTION_PREV -> p.setPriority(-1)
            // stopPlayback nulls player, so the updateSession call below returns at once.
            ACTION_CLOSE -> stopPlayback()
        }
        updateSession()
        return START_NOT_STICKY
    }

    /**
     * Deactivates the session before stopping, removing it from the system media controls.
     */
    fun stopPlayback() {
        player?.refresh()
        player = null
        mediaSession.isActive = false
        stopSelf()
    }

    /**
     * Each button wraps an explicit intent to this service carrying its ACTION_ string.
     * FLAG_UPDATE_CURRENT reuses a matching PendingIntent, and FLAG_IMMUTABLE keeps senders from
     * altering it.
     */
    fun buildAction(iconRes: Int, titleRes: Int, requestCode: Int, action: String):
            Notification.Action {
        val icon = Icon.createWithResource(this, iconRes)
        return Notification.Action.Builder(
            icon, LocaleResources.getFormattedString(titleRes),
            PendingIntent.getService(
                this, requestCode,
                Intent(this, BgPlaybackService::class.java).setAction(action),
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        ).build()
    }

    fun buildNotification(): Notification {
        val nm = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // The channel is created again whenever its stored name differs from the current localized
        // label. Calling createNotificationChannel with an existing id updates its name.
        if (nm.getNotificationChannel(CHANNEL_ID)?.name?.toString() !=
            LocaleResources.getFormattedString(R.string.bg_kanal)) {
            nm.createNotificationChannel(
                NotificationChannel(CHANNEL_ID,
                    LocaleResources.getFormattedString(R.string.bg_kanal),
                    NotificationManager.IMPORTANCE_LOW).apply { setShowBadge(false) })
        }
        // With no player, or a null title, the title falls back to the generic player label.
        val p = player
        val b = Notification.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notify)
            .setContentTitle(p?.title
                ?: LocaleResources.getFormattedString(R.string.player_label))
            .setContentText(LocaleResources.getFormattedString(R.string.bg_igraet_v_fone))
            .setContentIntent(p?.contentIntent)
            .setVisibility(Notification.VISIBILITY_PUBLIC)
            .setOngoing(true)
            .setShowWhen(false)
            .addAction(buildAction(R.drawable.nm_ic_chevron_left, R.string.bg_prediduschaya,
                1, ACTION_PREV))
            .addAction(
                if (p?.isActive == true)
                    buildAction(R.drawable.nm_ic_player_pause_filled, R.string.bg_pauza,
                        2, ACTION_TOGGLE)
                else
                    buildAction(R.drawable.nm_ic_player_play_filled, R.string.bg_igrat,
                        2, ACTION_TOGGLE))
            .addAction(buildAction(R.drawable.nm_ic_chevron_right, R.string.bg_sleduyuschaya,
                3, ACTION_NEXT))
            .addAction(buildAction(R.drawable.nm_ic_x, R.string.bg_zakryt,
                4, ACTION_CLOSE))
            .setStyle(Notification.MediaStyle()
                .setMediaSession(mediaSession.sessionToken)
                .setShowActionsInCompactView(0, 1, 2))
        // Compact view indexes 0, 1, 2 select previous, play/pause and next, so close shows only
        // in the expanded view.
        return b.build()
    }

    /** Синхронизирует сессию и уведомление со состоянием плеера. */
    fun updateSession() {
        // Without a player nothing is published, and the session keeps its last values.
        val p = player ?: return
        mediaSession.setMetadata(
            MediaMetadata.Builder()
                .putString(MediaMetadata.METADATA_KEY_TITLE, p.title)
                .putString(MediaMetadata.METADATA_KEY_ARTIST,
                    p.subtitle
                        ?: LocaleResources.getFormattedString(R.string.player_label))
                .putLong(MediaMetadata.METADATA_KEY_DURATION, p.priority)
                .build())
        // Speed 1 with elapsedRealtime lets the system extrapolate position while playing. For
        // example, lastUpdated 30000 ms read 2 s later shows 32000 ms. Speed 0 freezes the
        // position while paused.
        mediaSession.setPlaybackState(
            PlaybackState.Builder()
                .setActions(
                    (if (p.isActive) PlaybackState.ACTION_PAUSE
                     else PlaybackState.ACTION_PLAY) or
                    PlaybackState.ACTION_SKIP_TO_NEXT or
                    PlaybackState.ACTION_SKIP_TO_PREVIOUS or
                    PlaybackState.ACTION_SEEK_TO or
                    PlaybackState.ACTION_PLAY_PAUSE or
                    PlaybackState.ACTION_STOP)
                .setState(
                    if (p.isActive) PlaybackState.STATE_PLAYING
                    else PlaybackState.STATE_PAUSED,
                    p.position,
                    if (p.isActive) 1f else 0f,
                    SystemClock.elapsedRealtime())
                .addCustomAction(
                    PlaybackState.CustomAction.Builder(
                        "close", LocaleResources.getFormattedString(R.string.bg_zakryt),
                        R.drawable.nm_ic_x
                    ).build())
                .build())
        // Posting under the same NOTIF_ID replaces the foreground notification, so the play/pause
        // button follows isActive.
        mediaSession.setSessionActivity(p.contentIntent)
        (getSystemService(NOTIFICATION_SERVICE) as NotificationManager)
            .notify(NOTIF_ID, buildNotification())
    }

    companion object {
        private const val CHANNEL_ID = "nmn_bg_play"
        /**
         * Shared by startForeground and notify, so every update replaces one notification.
         */
        private const val NOTIF_ID = 7311

        /**
         * onStartCommand switches on these action strings, which buttons send via buildAction.
         */
        const val ACTION_TOGGLE = "fun.garvevia.app.bg.TOGGLE"
        const val ACTION_NEXT = "fun.garvevia.app.bg.NEXT"
        const val ACTION_PREV = "fun.garvevia.app.bg.PREV"
        const val ACTION_CLOSE = "fun.garvevia.app.bg.CLOSE"

        /**
         * Volatile makes writes visible across threads; each method copies it once into a local p,
         * so one call sees a single reference.
         */
        @JvmField
        @Volatile var player: NotificationController? = null
        /**
         * Set in onCreate and cleared in onDestroy; unlike player, it is not volatile.
         */
        @JvmField
        var instance: BgPlaybackService? = null
    }
}
