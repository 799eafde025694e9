/*
 * Routes requests from the embedded web shell to the main activity and its helpers, and also
 * serves as a single-argument callback whose behaviour is picked by an integer mode. invoke
 * switches on that mode. Its branches store a colour palette, switch tabs, open links, request
 * microphone access, forward replies to the shell view, resolve keys, open an update download
 * stream or test a character against Unicode ranges. Mode 3 hands a JSON message to handleMessage,
 * which first dispatches on "type" for system-bar and layout state and then on "action" for
 * settings, sharing, reminders, overlay permission, the manga service and library edits. Most
 * action branches end with pushShellState, and nested labelled run blocks decide whether that
 * call, handleShellAction, or neither comes next.
 */
package app.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import app.bridge.AppController
import app.util.RangeCoercionKt.coerceIn
import `fun`.garvevia.app.BrowserActivity
import `fun`.garvevia.app.MainActivity
import `fun`.garvevia.app.R
import `fun`.garvevia.app.SiteActivity
import app.ui.AppUtilsKt.openUrlInCustomTab
import java.io.File
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlin.jvm.internal.FunctionReferenceImpl
import org.json.JSONObject

/**
 * Each instance keeps one mode. The other constructor arguments but boundFlags pass unchanged to
 * FunctionReferenceImpl. Depending on the mode, the receiver is cast to MainActivity, ShellView or
 * KeyResolver, so each mode must be paired with a receiver of the matching type or the cast throws
 * ClassCastException.
 */
class WebActionHandler(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    boundFlags: Int,
    @JvmField val mode: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<Any?, Any?> {

    // Handles the messages the web shell posts to the main activity.
    private fun handleMessage(o: Any?) {
        // Both casts throw ClassCastException unless the message is a JSONObject and the instance
        // was built with a MainActivity receiver.
        val obj = o as JSONObject
        val activity = receiver as MainActivity
        // Every branch that finishes returns through l1. open-youtube, open-video and open-file
        // leave l4 and reach handleShellAction. A failed settings launch leaves l3 and does
        // nothing more. An unknown action leaves l2 and only pushes shell state. The folder
        // actions fall out of the first when into the second.
        run l1@{
            // optString returns an empty string for a missing "type", so such messages skip these
            // four type branches and go to the action dispatch. None of the type branches calls
            // pushShellState.
            if (obj.optString("type") == "wizard") {
                // "wizard" sets the light navigation bar flag and reapplies bar colours. It then
                // asks the root layout to recompute insets so padding follows the new bars, and
                // resumes a pending reading import.
                activity.navBarLight = obj.optBoolean("on")
                activity.applySystemBars()
                val layout = activity.rootLayout
                ViewCompat.requestApplyInsets(layout)
                activity.resumeReadingImport()
            } else if (obj.optString("type") == "nav") {
                // "nav" updates the in-memory flag and passes it to the preferences helper under
                // the "nav_on" key. It then recomputes insets and resumes the import, the same way
                // "wizard" does.
                val on = obj.optBoolean("on")
                activity.navEnabled = on
                val prefs = activity.prefs
                androidx.media3.decoder.ffmpeg.i_2.u((prefs.primary as SharedPreferences), "nav_on", on)
                val layout = activity.rootLayout
                ViewCompat.requestApplyInsets(layout)
                activity.resumeReadingImport()
            } else if (obj.optString("type") == "sheet") {
                // "sheet" stores the "on" flag as pendingTabSwitch. The back callback is refreshed
                // after the insets request so that back handling follows the new flag.
                activity.pendingTabSwitch = obj.optBoolean("on")
                val layout = activity.rootLayout
                ViewCompat.requestApplyInsets(layout)
                activity.updateBackCallback()
            } else if (obj.optString("type") == "chrome") {
                // Any "statusbar" key, whatever its value, sets splashUntil to zero.
                if (obj.has("statusbar")) {
                    activity.splashUntil = 0L
                }
                // The tab bar stays on unless "tabbar" is present and false. The navigation bar is
                // transparent only for the exact value "on-art"; any other or missing value makes
                // it opaque.
                activity.tabbarOn = obj.optBoolean("tabbar", true)
                activity.navBarTransparent = obj.optString("statusbar") == "on-art"
                activity.applySystemBars()
                val layout = activity.rootLayout
                ViewCompat.requestApplyInsets(layout)
            } else {
                // A missing "action" gives an empty string. It matches no case, ends at return@l2,
                // and so only pushShellState runs.
                val s = obj.optString("action")
                run l2@{
                    run l3@{
                        run l4@ {
                            run sw1@{
                                when (s) {
                                    "share-garden" -> {
                                        // share-garden passes two objects built on the activity to
                                        // ApiClient.runAsync and returns at once, without pushing
                                        // shell state here.
                                        ApiClient.runAsync(androidx.activity.b_2(
                                            5,
                                            activity
                                        ), ContinuationRouter(9, activity))
                                        return@l1
                                    }
                                    "lens-colors" -> {
                                        // lens_colors defaults to false when "on" is missing.
                                        // apply() updates the in-memory SharedPreferences at once
                                        // and writes to disk later, so pushShellState right after
                                        // already reads the new value.
                                        val prefs = activity.prefs
                                        val optBoolean = obj.optBoolean("on", false)
                                        (prefs.primary as SharedPreferences).edit().putBoolean("lens_colors", optBoolean).apply()
                                        activity.pushShellState()
                                        return@l1
                                    }
                                    "lens-overlay" -> {
                                        // "show" defaults to true. It is stored as
                                        // canPromptOverlay before the permission is checked, so it
                                        // applies on both paths below.
                                        val optBoolean = obj.optBoolean("show", true)
                                        val launcher: ActivityResultLauncher<Intent> = activity.readingLauncher
                                        activity.canPromptOverlay = optBoolean
                                        // If the permission is already granted, only
                                        // checkOverlayPermission(false) runs. No settings screen
                                        // opens and no watcher is installed.
                                        if (Settings.canDrawOverlays(activity)) {
                                            activity.checkOverlayPermission(false)
                                            return@l1
                                        }
                                        // The package URI points the settings screen at this app's
                                        // own entry. If launching it throws, a plain intent
                                        // without data is tried instead.
                                        val intent = Intent(
                                            "android.settings.action.MANAGE_OVERLAY_PERMISSION",
                                            Uri.parse("package:" + activity.getPackageName())
                                        )
                                        try {
                                            launcher.launch(intent)
                                        } catch (e: Exception) {
                                            try {
                                                launcher.launch(Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION"))
                                            } catch (fallbackError: Exception) {
                                                // If neither settings screen can be launched, the
                                                // failure is logged and a long toast is shown
                                                // (duration 1 is Toast.LENGTH_LONG). Shell state is
                                                // then pushed so the shell can show the unchanged
                                                // permission.
                                                Log.w(
                                                    "NmnLens",
                                                    "экрана «поверх других» нет",
                                                    fallbackError
                                                )
                                                Toast.makeText(
                                                    activity,
                                                    LocaleResources.getFormattedString(R.string.ma_ekran_razresheniya_ne_otkrylsya_nastroyki),
                                                    1
                                                ).show()
                                                activity.pushShellState()
                                                return@l1
                                            }
                                        }
                                        // This runs only after a successful launch. The previous
                                        // cleanup hook is cancelled before it is replaced, so only
                                        // one watcher from this path stays active. The new one
                                        // comes from ReplyUtils.watchOverlayPermission with
                                        // ActivityTask(activity, 3).
                                        activity.overlayPending = true
                                        activity.cleanupHook.invoke()
                                        activity.cleanupHook = ReplyUtils.watchOverlayPermission(activity, ActivityTask(
                                            activity,
                                            3
                                        ))
                                        return@l1
                                    }
                                    "share-text" -> {
                                        // The text is cut to 2000 characters and the title to 200.
                                        // Blank text shares nothing. A blank title passes null, so
                                        // the chooser shows its default heading. Any exception
                                        // from startActivity is swallowed, and the branch returns
                                        // without a shell push either way.
                                        val rawText = obj.optString("text")
                                        val text = rawText.take(2000)
                                        if (!text.isBlank()) {
                                            val intent = Intent("android.intent.action.SEND")
                                            intent.setType("text/plain")
                                            intent.putExtra("android.intent.extra.TEXT", text)
                                            try {
                                                val rawTitle = obj.optString("title")
                                                val title = rawTitle.take(200)
                                                activity.startActivity(
                                                    Intent.createChooser(
                                                        intent,
                                                        if (title.isBlank()) null else title
                                                    )
                                                )
                                            } catch (e: Exception) {
                                                // no chooser available; sharing is skipped
                                            }
                                        }
                                        return@l1
                                    }
                                    "open-youtube" -> return@l4
                                    "lens-notify" -> {
                                        // Below API 33 notifications need no runtime permission,
                                        // so the app-level enabled flag decides. From API 33 the
                                        // POST_NOTIFICATIONS grant decides (0 is
                                        // PERMISSION_GRANTED).
                                        val sdk = Build.VERSION.SDK_INT
                                        val allowed = if (sdk < 33) {
                                            NotificationManagerCompat.from(activity).areNotificationsEnabled()
                                        } else {
                                            ContextCompat.checkSelfPermission(
                                                activity,
                                                "android.permission.POST_NOTIFICATIONS"
                                            ) == 0
                                        }
                                        if (allowed) {
                                            activity.pushShellState()
                                            return@l1
                                        }
                                        // On API 33+ the system prompt is launched only if it was
                                        // never asked or a rationale may still be shown. Otherwise
                                        // the user goes to settings, because Android shows no
                                        // dialog again after a permanent denial.
                                        if (sdk >= 33) {
                                            val prefs = activity.prefs
                                            if (!(prefs.primary as SharedPreferences).getBoolean("notify_asked", false)
                                                || activity.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")
                                            ) {
                                                activity.shareLauncher.launch("android.permission.POST_NOTIFICATIONS")
                                                return@l1
                                            }
                                        }
                                        // This tries the app's notification settings first, then
                                        // its app details page. If both throw, return@l3 ends
                                        // handling without pushing state.
                                        try {
                                            activity.startActivity(
                                                Intent("android.settings.APP_NOTIFICATION_SETTINGS")
                                                    .putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName())
                                            )
                                            return@l1
                                        } catch (e: Exception) {
                                            try {
                                                activity.startActivity(
                                                    Intent(
                                                        "android.settings.APPLICATION_DETAILS_SETTINGS",
                                                        Uri.parse("package:" + activity.getPackageName())
                                                    )
                                                )
                                                return@l1
                                            } catch (ignored: Throwable) {
                                                return@l3
                                            }
                                        }
                                    }
                                    "enable" -> {
                                        // An explicit hour defaults to 19 only when the key is
                                        // present but not numeric. Without the key, the saved hour
                                        // from getNotifyHour is used.
                                        val optInt: Int
                                        if (obj.has("hour")) {
                                            optInt = obj.optInt("hour", 19)
                                        } else {
                                            val prefs = activity.prefs
                                            optInt = prefs.getNotifyHour()
                                        }
                                        // Without notification permission the hour is saved
                                        // clamped to 9..21 (for example 23 is stored as 21 and 7
                                        // as 9), so the reminder can use it once permission
                                        // arrives.
                                        if (!areNotificationsAllowed(activity)) {
                                            val hourPrefs = activity.prefs
                                            (hourPrefs.primary as SharedPreferences).edit().putInt(
                                                "notify_hour",
                                                coerceIn(optInt, 9, 21)
                                            ).apply()
                                            // On API 33+ the branch stops after launching the
                                            // permission request through installLauncher; the
                                            // reminder is not changed here.
                                            if (Build.VERSION.SDK_INT >= 33) {
                                                activity.installLauncher.launch("android.permission.POST_NOTIFICATIONS")
                                                return@l1
                                            }
                                            // Below API 33 there is no prompt, so the ask is
                                            // recorded. The reminder is then set from the saved,
                                            // clamped hour, with the current permission state as
                                            // its enabled flag.
                                            val askPrefs = activity.prefs
                                            askPrefs.markNotifyAsked()
                                            val allowedNow = areNotificationsAllowed(activity)
                                            val reminderPrefs = activity.prefs
                                            setReminderEnabled(
                                                reminderPrefs.getNotifyHour(),
                                                activity,
                                                allowedNow
                                            )
                                            activity.pushShellState()
                                            return@l1
                                        }
                                        // When notifications are already allowed, the requested
                                        // hour is passed as given, without the 9..21 clamp.
                                        setReminderEnabled(optInt, activity, true)
                                        activity.pushShellState()
                                        return@l1
                                    }
                                    "reading-inbox-done" -> {
                                        val shell = activity.webView
                                        // The pending item is consumed only when "key" is
                                        // non-empty and equals the first element of the pending
                                        // pair. The slot is cleared before deletion, so a repeated
                                        // message finds nothing to delete.
                                        val key = obj.optString("key")
                                        val pending: Pair<*, *>? = shell.servedFile
                                        val item: PendingDownload? = if (pending == null || key.isEmpty() || key != pending.first) {
                                            null
                                        } else {
                                            shell.servedFile = null
                                            pending.second as PendingDownload
                                        }
                                        if (item != null) {
                                            // Inbox entries live in the "reading-inbox" directory
                                            // under noBackupFilesDir, which Android excludes from
                                            // backups.
                                            DownloadCache(
                                                File(activity.noBackupFilesDir, "reading-inbox")
                                            ).deletePending(item)
                                        }
                                        return@l1
                                    }
                                    "update" -> {
                                        // checkForUpdate receives true plus three UpdateActions
                                        // bound to the activity in modes 9, 3 and 4.
                                        val onResult = UpdateActions(activity, 9) as (String) -> Unit
                                        val updater = activity.updater
                                        updater.checkForUpdate(
                                            true, onResult,
                                            UpdateActions(activity, 3) as (String) -> Unit,
                                            UpdateActions(activity, 4) as (String) -> Unit
                                        )
                                        return@l1
                                    }
                                    "open-video" -> return@l4
                                    "open-browser" -> {
                                        // A copy of the current palette is encoded with the dark
                                        // flag and passed to BrowserActivity under "nmn.skin2",
                                        // the same extra used for SiteActivity in mode 2.
                                        val theme = activity.palette
                                        val intent = Intent(activity, BrowserActivity::class.java)
                                        intent.putExtra(
                                            "nmn.skin2",
                                            ThemeColors.encodeRoles(
                                                LinkedHashMap<String, Int>(theme.palette as Map<String, Int>),
                                                theme.isDark
                                            )
                                        )
                                        activity.startActivity(intent)
                                        return@l1
                                    }
                                    "reader-volume" -> {
                                        // Volume key handling in the reader is off unless "on" is
                                        // explicitly true.
                                        activity.volumeKeysEnabled = obj.optBoolean("on", false)
                                        return@l1
                                    }
                                    "lens-on" -> {
                                        // If canStartLens is false, the screen from
                                        // lensPermissionIntent opens. Otherwise the lens starts
                                        // with ActivityTask(activity, 2). Shell state is pushed in
                                        // both cases.
                                        if (!ReplyUtils.canStartLens(activity)) {
                                            activity.startActivity(ReplyUtils.lensPermissionIntent(activity))
                                        } else {
                                            ReplyUtils.startLens(activity, ActivityTask(
                                                activity,
                                                2
                                            ))
                                        }
                                        activity.pushShellState()
                                        return@l1
                                    }
                                    "manga" -> {
                                        // The request id is cut to 40 characters and echoed in
                                        // every reply sent through MangaApi.postToMain, so the
                                        // shell can pair replies with requests. Any Throwable
                                        // thrown inside becomes an errorJson reply carrying the
                                        // same id.
                                        val applicationContext: Context = activity.getApplicationContext()
                                        val rawId = obj.optString("id")
                                        val requestId = rawId.take(40)
                                        try {
                                            val op = obj.optString("op")
                                            when (op) {
                                                "commit" -> {
                                                    // commit writes any pending serverConfig
                                                    // synchronously with commit() to the "nmn_manga"
                                                    // file. The pending config is then cleared whether
                                                    // or not one existed, and the reply carries the
                                                    // current serverInfo.
                                                    val config = MangaApi.serverConfig
                                                    if (config != null) {
                                                        applicationContext.applicationContext.getSharedPreferences(
                                                            "nmn_manga",
                                                            0
                                                        ).edit()
                                                            .putString(
                                                                "kind",
                                                                config.kind
                                                            )
                                                            .putString(
                                                                "base",
                                                                config.base
                                                            )
                                                            .putString(
                                                                "login",
                                                                config.login
                                                            )
                                                            .putString(
                                                                "password",
                                                                config.password
                                                            ).commit()
                                                    }
                                                    MangaApi.serverConfig = null
                                                    val reply = MangaApi.serverInfo(
                                                        applicationContext
                                                    ).put("id", requestId)
                                                    MangaApi.postToMain(reply)
                                                    return@l1
                                                }
                                                "forget" -> {
                                                    // forget empties the "nmn_manga" file and clears
                                                    // both the pending config and the access token, so
                                                    // the serverInfo reply reflects a blank setup.
                                                    applicationContext.applicationContext.getSharedPreferences(
                                                        "nmn_manga",
                                                        0
                                                    ).edit().clear()
                                                        .commit()
                                                    MangaApi.serverConfig = null
                                                    MangaApi.accessToken = ""
                                                    val reply = MangaApi.serverInfo(
                                                        applicationContext
                                                    ).put("id", requestId)
                                                    MangaApi.postToMain(reply)
                                                    return@l1
                                                }
                                                "dl-cancel" -> {
                                                    // dl-cancel records the key only if it fully matches
                                                    // keyPattern. The reply reports ok even when the key
                                                    // was rejected.
                                                    val key = obj.optString("key")
                                                    val pattern = MangaApi.KEY_PATTERN
                                                    if (pattern.matches(key)) {
                                                        MangaApi.cancelledKeys.add(key)
                                                    }
                                                    val reply =
                                                        JSONObject().put("id", requestId).put("ok", true)
                                                    MangaApi.postToMain(reply)
                                                    return@l1
                                                }
                                                "dl" -> {
                                                    // dl lets queueDownload build the reply object; only
                                                    // the id is added here.
                                                    val reply =
                                                        MangaApi.queueDownload(
                                                            applicationContext,
                                                            obj
                                                        ).put(
                                                            "id",
                                                            requestId
                                                        )
                                                    MangaApi.postToMain(reply)
                                                    return@l1
                                                }
                                                "cfg" -> {
                                                    val reply =
                                                        MangaApi.serverInfo(applicationContext)
                                                            .put("id", requestId)
                                                    MangaApi.postToMain(reply)
                                                    return@l1
                                                }
                                                "del" -> {
                                                    // del removes a manga directory only for a key that
                                                    // matches keyPattern and has no entry in progress,
                                                    // so a tracked entry keeps its files. The reply says
                                                    // ok in every case.
                                                    val key = obj.optString("key")
                                                    val pattern = MangaApi.KEY_PATTERN
                                                    if (pattern.matches(key) && !MangaApi.progress.containsKey(
                                                            key
                                                        )
                                                    ) {
                                                        MangaApi.mangaDir(
                                                            applicationContext,
                                                            key
                                                        ).deleteRecursively()
                                                    }
                                                    val reply =
                                                        JSONObject().put("id", requestId).put("ok", true)
                                                    MangaApi.postToMain(reply)
                                                    return@l1
                                                }
                                                "lib" -> {
                                                    // lib, req and login hand their work to the
                                                    // MangaApi.workers executor and send no reply from
                                                    // this branch.
                                                    MangaApi.workers.execute(
                                                        ServerRequestTask(
                                                            requestId,
                                                            applicationContext
                                                        )
                                                    )
                                                    return@l1
                                                }
                                                "ocr" -> {
                                                    // ocr is delegated with the id and the whole
                                                    // message; no reply is posted here.
                                                    MangaApi.recognizePage(applicationContext, requestId, obj)
                                                    return@l1
                                                }
                                                "req" -> {
                                                    MangaApi.workers.execute(
                                                        androidx.emoji2.text.n_2(
                                                            applicationContext,
                                                            obj,
                                                            requestId,
                                                            5
                                                        )
                                                    )
                                                    return@l1
                                                }
                                                "drop" -> {
                                                    // drop clears the access token only when a config
                                                    // was pending, then always discards the pending
                                                    // config.
                                                    if (MangaApi.serverConfig != null) {
                                                        MangaApi.accessToken = ""
                                                    }
                                                    MangaApi.serverConfig = null
                                                    val reply = MangaApi.serverInfo(
                                                        applicationContext
                                                    ).put("id", requestId)
                                                    MangaApi.postToMain(reply)
                                                    return@l1
                                                }
                                                "save" -> {
                                                    // save lets configureServer validate the message and
                                                    // build the reply.
                                                    val reply = MangaApi.configureServer(
                                                        applicationContext,
                                                        obj
                                                    ).put("id", requestId)
                                                    MangaApi.postToMain(reply)
                                                    return@l1
                                                }
                                                "login" -> {
                                                    MangaApi.workers.execute(
                                                        ServerRequestTask(
                                                            applicationContext,
                                                            requestId
                                                        )
                                                    )
                                                    return@l1
                                                }
                                                "place" -> {
                                                    // place passes the message to updateProgress and
                                                    // always replies ok.
                                                    MangaApi.savePlace(applicationContext, obj)
                                                    val reply =
                                                        JSONObject().put("id", requestId).put("ok", true)
                                                    MangaApi.postToMain(reply)
                                                    return@l1
                                                }
                                                else -> {
                                                }
                                            }
                                            // Reached only for an unrecognised op, including a
                                            // missing one; it replies with a localised error
                                            // string.
                                            val reply = JSONObject().put("id", requestId).put(
                                                "error",
                                                LocaleResources.getFormattedString(R.string.ms_neponyatnaya_prosba)
                                            )
                                            MangaApi.postToMain(reply)
                                            return@l1
                                        } catch (e: Throwable) {
                                            val reply = MangaApi.errorJson(requestId, e)
                                            MangaApi.postToMain(reply)
                                            return@l1
                                        }
                                    }
                                    "state" -> {
                                        // state pushes shell state and reloads the library with
                                        // null, which is the default view when no folder screen is
                                        // given.
                                        activity.pushShellState()
                                        activity.refreshLibrary(null)
                                        return@l1
                                    }
                                    "stock" -> {
                                        val prefs = activity.prefs
                                        // The offline card count is stored as 0 when "cards" is
                                        // missing or not numeric.
                                        val optInt = obj.optInt("cards", 0)
                                        (prefs.primary as SharedPreferences).edit().putInt("offline_cards", optInt).apply()
                                        return@l1
                                    }
                                    "lens-card-whole" -> {
                                        val prefs = activity.prefs
                                        // lens_card_whole defaults to true, unlike the other lens
                                        // flags, which default to false.
                                        val optBoolean = obj.optBoolean("on", true)
                                        (prefs.primary as SharedPreferences).edit().putBoolean("lens_card_whole", optBoolean).apply()
                                        activity.pushShellState()
                                        return@l1
                                    }
                                    "lens-known" -> {
                                        val prefs = activity.prefs
                                        val optBoolean = obj.optBoolean("on", false)
                                        (prefs.primary as SharedPreferences).edit().putBoolean("lens_known", optBoolean).apply()
                                        activity.pushShellState()
                                        return@l1
                                    }
                                    "disable" -> {
                                        val prefs = activity.prefs
                                        // disable keeps the saved hour and only turns the reminder
                                        // off, so a later "enable" without an hour restores it.
                                        setReminderEnabled(prefs.getNotifyHour(), activity, false)
                                        activity.pushShellState()
                                        return@l1
                                    }
                                    "lens-off" -> {
                                        androidx.media3.decoder.ffmpeg.i_2.u(
                                            AppController(activity, 26).primary as SharedPreferences,
                                            "lens_on",
                                            false
                                        )
                                        // If ReplyUtils holds a lens task, that task is executed
                                        // instead of calling stopLens directly.
                                        val lensTask = ReplyUtils.lensTask
                                        if (lensTask != null) {
                                            lensTask.invoke()
                                        } else {
                                            ReplyUtils.stopLens(activity)
                                        }
                                        activity.pushShellState()
                                        return@l1
                                    }
                                    "open-file" -> return@l4
                                    "list-folder", "forget-item", "restart-item", "pick-folder" -> {
                                    }
                                    else -> return@l2
                                }
                            }
                            // The action is read again here for the four folder actions that fell
                            // through the first when.
                            val action = obj.optString("action")
                            run sw2@{ when (action) {
                                "list-folder" -> {
                                    // An id that matches no loaded folder becomes null, and null
                                    // clears the active folder without refreshing. A missing key
                                    // gives "", which is kept only if some folder has an empty id.
                                    var folderId: String? = obj.optString("folderId")
                                    val folders = LibraryStore.loadFolders(activity) as List<Folder>
                                    if (folders.none { it.id == folderId }) {
                                        folderId = null
                                    }
                                    LibraryStore.activeFolderId = folderId
                                    val active = LibraryStore.activeFolderId
                                    if (active != null) {
                                        activity.refreshLibrary(setOf(active))
                                    }
                                    return@sw2
                                }
                                "forget-item" -> {
                                    val prefs = activity.prefs
                                    val folderId = obj.optString("folderId")
                                    var uri: String? = obj.optString("uri")
                                    if (!uri!!.startsWith("content://", false)
                                        || uri.length > 2048
                                    ) {
                                        uri = null
                                    }
                                    if (uri == null) {
                                        val folder = (LibraryStore.loadFolders(activity) as List<Folder>).firstOrNull {
                                            it.id == folderId
                                        } ?: return@sw2
                                        LibraryStore.removeFolder(activity, prefs, folder)
                                        return@sw2
                                    }
                                    // An empty folderId targets the recent list and "files"
                                    // targets the files list. Any other id with a valid uri is
                                    // ignored. After either list edit, releaseUriIfUnused is
                                    // called with true.
                                    if (folderId == "") {
                                        prefs.removeRecentEntry(uri)
                                    } else {
                                        if (folderId != "files") {
                                            return@sw2
                                        }
                                        LibraryStore.saveFolders(activity, UriFunction(0, uri))
                                    }
                                    LibraryStore.releaseUriIfUnused(activity, prefs, uri, true)
                                    return@sw2
                                }
                                "restart-item" -> {
                                    val prefs = activity.prefs
                                    var uri: String? = obj.optString("uri")
                                    if (!uri!!.startsWith("content://", false)
                                        || uri.length > 2048
                                    ) {
                                        uri = null
                                    }
                                    if (uri == null) {
                                        return@sw2
                                    }
                                    // Saved marks are read once from the "nmn_player" file before
                                    // the loop, so both uri forms are checked against the same
                                    // snapshot.
                                    val marks = LensManager.parseMarks(
                                        activity.getSharedPreferences("nmn_player", 0)
                                            .getString("marks", null)
                                    )
                                    val uris = arrayListOf(
                                        uri,
                                        LibraryStore.toDocumentUri(uri)
                                    )
                                    // reset the saved position for both uri forms
                                    for (candidate in uris) {
                                        // saveMarks with null is called only for forms that
                                        // actually have a mark, so absent forms cause no write.
                                        if (marks.get(candidate) != null) {
                                            LensManager.saveMarks(
                                                activity,
                                                candidate,
                                                null,
                                                false,
                                                4
                                            )
                                        }
                                        // The recent list is reloaded for each candidate, so the
                                        // second pass sees the first pass's save. It is rewritten
                                        // only when an entry matches; that entry's position is set
                                        // to 0L and its other fields stay the same.
                                        val recent = prefs.loadRecent()
                                        if (recent.isEmpty()) continue
                                        if (recent.none { it.uri == candidate }) continue
                                        val updated = ArrayList<RecentFile>(recent.size)
                                        for (entry in recent) {
                                            var cur = entry
                                            if (cur.uri == candidate) {
                                                cur = RecentFile(
                                                    cur.uri,
                                                    cur.name,
                                                    0L,
                                                    cur.durationMs,
                                                    cur.at
                                                )
                                            }
                                            updated.add(cur)
                                        }
                                        prefs.saveRecent(updated)
                                    }
                                    return@sw2
                                }
                                "pick-folder" -> {
                                    // pick-folder returns through l1, so no shell push follows. If
                                    // no activity can handle the picker, a long toast is shown
                                    // instead.
                                    try {
                                        activity.overlayLauncher.launch(null)
                                        return@l1
                                    } catch (e: ActivityNotFoundException) {
                                        Toast.makeText(
                                            activity,
                                            LocaleResources.getFormattedString(R.string.ma_net_sistemnogo_vybora_faylov),
                                            1
                                        ).show()
                                        return@l1
                                    }
                                }
                                else -> {
                                }
                            } }
                            // The other folder actions end here with a shell state push.
                            activity.pushShellState()
                            return@l1
                        }
                        // Only open-youtube, open-video and open-file reach handleShellAction, and
                        // they then skip pushShellState.
                        activity.handleShellAction(obj)
                    }
                    return@l1
                }
                // Only actions that matched no case in the first when reach this push.
                activity.pushShellState()
            }
        }
    }

    /**
     * Returns Unit for modes 0 to 6, the resolver's result for mode 7, a stream pair or null for
     * mode 8, and a Boolean for the character modes. p1 is cast differently per mode, and a
     * mismatch throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any? {
        val target = receiver
        // mode selects which bound function this reference stands for
        when (mode) {
            0 -> {
                // Mode 0 updates the theme. Role colours come from "roles". Only names accepted by
                // isValidRoleName are parsed, and values that fail to parse are dropped one by
                // one.
                val obj = p1 as JSONObject
                val activity = target as MainActivity
                val theme = activity.palette
                val roles = obj.optJSONObject("roles")
                var map: LinkedHashMap<String, Int>? = null
                var parsed: Any? = null
                if (roles != null) {
                    val roleColors = LinkedHashMap<String, Int>()
                    val keys = roles.keys()
                    while (keys.hasNext()) {
                        val role = keys.next()
                        if (ThemeColors.isValidRoleName(role)) {
                            val value = roles.optString(role)
                            // parses rgb(...) or color(srgb ...) into ARGB; alpha may be a percentage
                            val number: Int? = run l1@ {
                                if (value == null || value.isBlank()) return@l1 null
                                // The text between the first '(' and the index j6.i_2.u gives for
                                // ')' is parsed. A missing '(' or a ')' at or before it yields
                                // null.
                                var open: Int = value.indexOf('(')
                                val close: Int = value.lastIndexOf(')')
                                if (open < 0 || close <= open) return@l1 null
                                open++
                                val inner = value.substring(open, close)
                                // Splitting on comma, slash and space accepts both "rgb(1, 2, 3)"
                                // and "rgb(1 2 3 / 50%)". The empty pieces this creates are
                                // dropped below.
                                val tokens: List<String> = inner.split(',', '/', ' ')
                                val parts = ArrayList<String>(tokens.size)
                                for (token in tokens) {
                                    parts.add(token.trim().toString())
                                }
                                val nonEmpty = ArrayList<String>()
                                // args refers to nonEmpty before it is filled, so it sees the
                                // pieces added in the loop. It is replaced only in the color(...)
                                // case.
                                var args: List<String> = nonEmpty
                                for (part in parts) {
                                    if (part.length > 0) nonEmpty.add(part)
                                }
                                val isColorFunction: Boolean = value.trimStart().toString().startsWith(
                                    "color(",
                                    false
                                )
                                // A color(...) value is accepted only when the check against
                                // "srgb" passes. Its first argument is then dropped, leaving the
                                // channels.
                                if (isColorFunction) {
                                    if (args.firstOrNull() != "srgb") return@l1 null
                                    args = args.drop(1)
                                }
                                // Fewer than three channels yields null, so "rgb(1 2)" adds no
                                // role.
                                if (args.size < 3) return@l1 null
                                try {
                                    // A fourth argument is alpha. A percent value is divided by
                                    // 100, then scaled by 255, rounded and clamped to 0..255. For
                                    // example, 50% gives round(127.5) = 128, 0.2 gives 51, and 2
                                    // clamps to 255. Without it, alpha is opaque 255.
                                    val alpha: Int = if (args.size > 3) {
                                        val alphaText = args[3]
                                        coerceIn(
                                            Math.round(
                                                (if (alphaText.endsWith("%", false)
                                                ) java.lang.Float.parseFloat(
                                                    alphaText.dropLast(1)
                                                ) / 100.0f else java.lang.Float.parseFloat(
                                                    alphaText
                                                )) * 255.0f
                                            ),
                                            0,
                                            255
                                        )
                                    } else {
                                        255
                                    }
                                    // The channels pack as ARGB: alpha<<24, red<<16, green<<8,
                                    // then blue. If parseAlpha yields 255, 0 and 0 with no alpha,
                                    // the result is 0xFFFF0000.
                                    val red: Int = ThemeColors.parseAlpha(args[0], isColorFunction)
                                    val green: Int = ThemeColors.parseAlpha(args[1], isColorFunction)
                                    ThemeColors.parseAlpha(
                                        args[2],
                                        isColorFunction
                                    ) or (alpha shl 24 or (red shl 16) or (green shl 8))
                                } catch (e: NumberFormatException) {
                                    null
                                }
                            }
                            if (number != null) {
                                roleColors[role] = number
                            }
                        }
                    }
                    // Roles that are missing are copied from their alias targets in ROLE_ALIASES.
                    // An alias whose target is also missing stays absent.
                    for (entry in (ThemeColors.ROLE_ALIASES as Map<String, String>).entries) {
                        val key = entry.key
                        if (!roleColors.containsKey(key)) {
                            val number = roleColors[entry.value]
                            if (number != null) {
                                roleColors[key] = number
                            }
                        }
                    }
                    // An empty result is treated like a missing "roles" object: nothing is stored
                    // and the palette is not reapplied.
                    map = if (roleColors.isEmpty()) null else roleColors
                    parsed = map
                }
                val changed: Int
                if (parsed == null) {
                    changed = 0
                } else {
                    val dark: Boolean
                    // Dark mode is taken from "dark" if present, otherwise from "effective" being
                    // "light" or "dark", otherwise from the brightness of the bg role.
                    if (obj.has("dark")) {
                        dark = obj.optBoolean("dark")
                    } else {
                        val effective = obj.optString("effective")
                        dark = if (effective == "light") {
                            false
                        } else if (effective == "dark") {
                            true
                        } else {
                            val bg = map!!["bg"]
                            if (bg != null) {
                                // Uses Rec. 709 luma weights on the bg channels, and below half
                                // counts as dark. For example, bg 0xFF202020 gives 32/255 ≈ 0.13,
                                // which is dark. With no bg role the theme is dark.
                                val luminance: Double =
                                    (bg and 255) * 0.0722 + ((bg shr 8 and 255) * 0.7152 + (bg shr 16 and 255) * 0.2126)
                                luminance / 255.0 < 0.5
                            } else {
                                true
                            }
                        }
                    }
                    // The received roles override the stock palette for the chosen mode, so roles
                    // the message omits keep their defaults.
                    val merged = LinkedHashMap<String, Int>(
                        ThemeColors.paletteFor(dark) as Map<String, Int>
                    )
                    merged.putAll(map!!)
                    val system = obj.optBoolean("system", false)
                    // The change check compares palette, dark flag and system flag before
                    // assigning them. An identical message still rewrites preferences but skips
                    // applyPalette.
                    changed = if (merged == theme.palette && dark == theme.isDark && system == theme.usePal) 0 else 1
                    theme.palette = merged
                    theme.isDark = dark
                    theme.usePal = system
                    val settings = theme.pal
                    val encoded = ThemeColors.encodeRoles(merged, dark)
                    val isDark = theme.isDark
                    val isSystem = theme.usePal
                    val key = obj.optString("key")
                    val stored = settings.primary as SharedPreferences
                    // Stored values: the encoded palette, both flags, a per-mode copy under
                    // pal_v2_night or pal_v2_day, and "key" as pal_key.
                    val editor = stored.edit().putString("pal_v2", encoded).putBoolean("pal_dark", isDark).putBoolean("pal_system", isSystem)
                    val dayKey = "pal_v2_day"
                    val keyedEditor = editor.putString(if (isDark) "pal_v2_night" else "pal_v2_day", encoded).putString("pal_key", key)
                    // The old pal_key is read from the store before apply(), so it is still the
                    // previous value. When the key changed, the other mode's saved copy is
                    // removed, so it never holds a palette from a different key.
                    if (key != stored.getString("pal_key", null)) {
                        keyedEditor.remove(if (!isDark) "pal_v2_night" else dayKey)
                    }
                    keyedEditor.apply()
                }
                if (changed != 0) {
                    activity.applyPalette()
                }
                return Unit
            }
            1 -> {
                // Mode 1 changes tabs. Insets are requested only when moving into or out of
                // "settings": "home" to "settings" triggers it, but "home" to "library" does not.
                val key = p1 as String
                val activity = target as MainActivity
                val crossesSettings = (key == "settings") != (activity.currentTabKey == "settings")
                activity.currentTabKey = key
                if (crossesSettings) {
                    val layout = activity.rootLayout
                    ViewCompat.requestApplyInsets(layout)
                }
                // A key with no tab mode only updates currentTabKey. A different tab is saved to
                // preferences and selected in the tab bar with true.
                val tab = LensManager.modeForKeyName(key)
                if (tab != null && tab != activity.currentTab) {
                    activity.currentTab = tab
                    val prefs = activity.prefs
                    prefs.setTab(tab)
                    val tabBar = activity.tabBar
                    tabBar.selectTab(tab, true)
                }
                // The back callback is refreshed on every call, even when the tab did not change.
                activity.updateBackCallback()
                return Unit
            }
            2 -> {
                // Mode 2 opens links. An apk link, judged against the base url, triggers an update
                // check instead of opening.
                val url = p1 as String
                val activity = target as MainActivity
                val prefs = activity.prefs
                if (UrlUtils.isApkUrl(url, prefs.getBaseUrl())) {
                    activity.checkForUpdates()
                } else {
                    val tokenPrefs = activity.prefs
                    // With a non-blank token, links accepted by isSafeLink open in SiteActivity,
                    // which gets the url and the current encoded palette.
                    if (!tokenPrefs.getToken().isBlank()) {
                        val linkPrefs = activity.prefs
                        if (UrlUtils.isSafeLink(url, linkPrefs.getBaseUrl())) {
                            val theme = activity.palette
                            val roles = LinkedHashMap<String, Int>(theme.palette as Map<String, Int>)
                            val dark = theme.isDark
                            val intent = Intent(activity, SiteActivity::class.java).putExtra("nmn.site.url", url)
                            intent.putExtra("nmn.skin2", ThemeColors.encodeRoles(roles, dark))
                            activity.startActivity(intent)
                            return Unit
                        }
                    }
                    // Every other link opens in a custom tab tinted with the surface.control and
                    // bg palette entries.
                    val theme = activity.palette
                    val controlColor = theme.lookupIndex("surface.control")
                    val bgTheme = activity.palette
                    openUrlInCustomTab(activity, url, controlColor, bgTheme.lookupIndex("bg"))
                }
                return Unit
            }
            3 -> {
                handleMessage(p1)
                return Unit
            }
            4 -> {
                // Mode 4 asks for the microphone. If RECORD_AUDIO is granted, the callback gets
                // true at once. Otherwise any earlier waiting callback is answered false and
                // replaced, so only one waits for the permission result.
                val callback = p1 as Function1<Boolean, Unit>
                val activity = target as MainActivity
                if (activity.checkSelfPermission("android.permission.RECORD_AUDIO") == 0) {
                    callback(true)
                } else {
                    val previous = activity.pendingRequest
                    previous?.invoke(false)
                    activity.pendingRequest = callback
                    activity.settingsLauncher.launch("android.permission.RECORD_AUDIO")
                }
                return Unit
            }
            // Modes 5 and 6 both forward a manga reply object to the ShellView receiver.
            5, 6 -> {
                val obj = p1 as JSONObject
                (target as ShellView).sendMangaResult(obj)
                return Unit
            }
            7 -> {
                val key = p1 as String
                // Mode 7 returns whatever KeyResolver.resolve gives for the key.
                return (target as Checker).lookupIndex(key)
            }
            8 -> {
                val url = p1 as String
                var result: Any? = null
                // opens a download stream for allowed hosts; yields (stream, length) or null
                if (OtaConfigs.isAllowedUrl(url, ReleaseSources.allowedHosts.toSet())) {
                    val connection = URL(url).openConnection()
                    val http = connection as HttpURLConnection
                    // Timeouts are 15 s to connect and 30 s per read, and redirects are followed
                    // before the status is checked.
                    http.setConnectTimeout(15000)
                    http.setReadTimeout(30000)
                    http.setInstanceFollowRedirects(true)
                    // A non-200 response closes the connection and returns null.
                    if (http.getResponseCode() != 200) {
                        http.disconnect()
                    } else {
                        val inputStream: InputStream = http.getInputStream()
                        // The stream is wrapped together with its connection, so the connection
                        // can be released when the stream is closed.
                        val stream = ConnectionClosingStream(
                            http,
                            inputStream
                        )
                        // getContentLength returns -1 when the server sends no length, so callers
                        // can receive -1L.
                        val length: Long = http.getContentLength().toLong()
                        result = Pair(stream as InputStream, length)
                    }
                }
                return result
            }
            9 -> {
                // Mode 9 returns true for characters from U+30A0 up to but not including U+3100,
                // which is the Katakana block.
                val charValue = p1 as Char
                return '゠' <= charValue && charValue < '\u3100'
            }
            else -> {
                // The remaining modes return true for U+3400 through U+9FFF, the CJK ideograph
                // ranges, plus the two marks 々 and 〆.
                val charValue = p1 as Char
                return '㐀' <= charValue && charValue < '\uA000' || charValue == '々' || charValue == '〆'
            }
        }
    }
}
