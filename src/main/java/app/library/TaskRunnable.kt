/*
 * A single Runnable type carries many unrelated posted tasks: kind picks the branch, and first and
 * second carry that branch's receiver and argument, cast to whatever the branch expects. Callers
 * must pair each kind with matching object types, or run() throws ClassCastException, and several
 * branches throw NullPointerException through !! when second is null. Some branches do blocking
 * I/O (the library rescan and the font download), while others touch views or show the keyboard.
 * Those I/O branches hand their results on through post instead of touching the UI directly.
 */
package app.library

import android.app.Activity
import android.content.Context
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Rect
import android.media.AudioManager
import android.net.Uri
import android.os.Environment
import android.os.storage.StorageManager
import android.provider.DocumentsContract
import android.util.Log
import android.view.TouchDelegate
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.emoji2.text.n_2
import app.audio.AudioHolder
import app.bridge.AppController
import app.compat.ReceiverCompat
import app.core.TaskQueue
import java.util.function.Consumer as ValueConsumer
import app.ui.Bars
import app.holder.ValueHolder
import app.media.Latch
import extractor.ExtractorSink as SeekMapReceiver
import extractor.SeekIndex as SeekMap
import app.player.PlayerCallbacks
import app.player.SizeChangeEvent
import app.ui.ApkBlock
import app.ui.CaptureMode
import app.ui.CapturedLambda
import app.ui.ContinuationRouter
import app.ui.DeferredAction
import app.ui.DispatchLambda
import app.ui.ErrorReporter
import app.ui.LensOverlay
import app.ui.LibraryStore
import app.ui.LookupPanel
import app.ui.MediaBridge
import app.ui.MediaUtils
import app.ui.MiniTimerView
import app.ui.HighlightResult
import app.ui.OcrResultHandler
import app.ui.OcrResultHandler2
import app.ui.PlaybackState2
import app.ui.SearchResult
import app.ui.SleepTimer
import app.ui.TypefaceLoader
import app.ui.UpdateManager
import app.ui.WebOta
import app.ui.Folder
import app.ui.Item
import app.ui.OtaState
import app.ui.TimerHelper
import app.ui.startBackgroundPlayback
import o0.x0_2 as FrameSize
import `fun`.garvevia.app.BgPlaybackService
import `fun`.garvevia.app.LensService
import `fun`.garvevia.app.PlayerActivity
import `fun`.garvevia.app.R
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * first is always non-null, while second is nullable because several tasks take an optional
 * argument or none at all.
 */
class TaskRunnable(val first: Any, val kind: Int, val second: Any?) : Runnable {
    override fun run() {
        when (kind) {
            // Passes second, which may be null, straight to the consumer.
            0 -> { @Suppress("UNCHECKED_CAST")
                val fun1 = first as ValueConsumer<Any?>
                val arg = second
                fun1.accept(arg)
            }
            1 -> {
                // second must be non-null when this runs, or the !! below throws before the
                // receiver is called.
                val mediaCodec = first as SeekMapReceiver
                val mediaCodecPtr = second as SeekMap?
                mediaCodec.onSeekMap(mediaCodecPtr!!)
            }
            // The finally makes the queue advance even when the wrapped task throws, so one
            // failing task cannot stall the ones behind it. The exception still propagates after
            // scheduleNext returns.
            2 -> { val outerApi = first as TaskQueue
                val runnable = second as Runnable
                try {
                    runnable.run()
                } finally {
                    outerApi.scheduleNext()
                }
            }
            3 -> { val appController = first as AppController
                val secondaryAppApi = appController.secondary as ValueHolder
                // только проверка, что значение уже задано
                secondaryAppApi.value!!
            }
            // Wraps the new frame size in an event and sends it to the player's listeners under
            // event code 25.
            4 -> { val appController = first as AppController
                val frameSize = second as FrameSize
                val callbacks = appController.secondary as PlayerCallbacks
                callbacks
                    .player.listeners
                    .sendEvent(25, SizeChangeEvent(frameSize))
            }
            // The audio manager is stored before the latch is released. The nullable cast means a
            // missing service leaves the field null instead of throwing.
            5 -> { val context = first as android.content.Context
                val current = second as Latch
                AudioHolder.audioManager = context.getSystemService(android.content.Context.AUDIO_SERVICE)
                    as android.media.AudioManager?
                current.release()
            }
            // The shared flag is checked and then set, so destroy runs at most once even if
            // several tasks for the same WebView share this flag.
            6 -> { val booleanFlag = first as Ref.BooleanRef
                val webView = second as android.webkit.WebView
                if (!booleanFlag.element) {
                    booleanFlag.element = true
                    webView.destroy()
                }
            }
            // The report is built inside the try, so a throwing builder or a result that is not a
            // JSONObject is only logged as a warning and never crashes the runner.
            7 -> { val context = first as android.content.Context
                @Suppress("UNCHECKED_CAST")
                val outerApi = second as () -> Any?
                try {
                    val obj = outerApi() as org.json.JSONObject
                    ErrorReporter.saveReport(context, obj)
                } catch (e: Throwable) {
                    Log.w("NmnReports", "отчёт не записан", e)
                }
            }
            // Hands the possibly null bitmap to the callback and ignores whatever it returns.
            8 -> { @Suppress("UNCHECKED_CAST")
                val fun1 = first as (Bitmap?) -> Any?
                val c = second as Bitmap?
                fun1(c)
            }
            // A null capture mode throws here instead of starting a session.
            9 -> { val lensService = first as LensService
                val captureMode = second as CaptureMode?
                lensService.startSession(captureMode!!)
            }
            10 -> { val lensService = first as LensService
                val view = second as View?
                lensService.removeViewSafely(view!!)
            }
            // Rescans library folders into one map of videos keyed by URI string, then posts it
            // together with a changed flag. A null selection scans every folder; otherwise only
            // folders whose id is in the set are scanned.
            11 -> { val ctx = first as android.content.Context
                @Suppress("UNCHECKED_CAST")
                val selectedFolderIds = second as Set<String>?
                val controller = AppController(ctx, 26)
                // Only mounted volumes, read-only ones included, are collected, and their UUIDs
                // are handed to the accessibility checks below. Any exception leaves the set empty
                // rather than aborting the scan.
                val connectedUuids = try {
                    ctx.getSystemService(StorageManager::class.java)
                        ?.storageVolumes
                        .orEmpty()
                        .filter { it.state == Environment.MEDIA_MOUNTED ||
                                it.state == Environment.MEDIA_MOUNTED_READ_ONLY }
                        .mapNotNull { it.uuid }
                        .toSet()
                } catch (e: Exception) {
                    emptySet()
                }
                val merged = LinkedHashMap<Any?, Any?>()
                // Held in a Ref because the same object is handed to the task posted at the end.
                val changed = Ref.BooleanRef()

                for (folder in LibraryStore.loadFolders(ctx) as List<Folder>) {
                    if (selectedFolderIds != null && folder.id !in selectedFolderIds) continue
                    if (folder.kind == "tree") {
                        val uri = Uri.parse(folder.tree)
                        // A tree that throws while listing is logged and skipped, so its stored
                        // items stay untouched.
                        val raw = try {
                            LibraryStore.listVideoDocuments(ctx, uri, merged)
                        } catch (e: Exception) {
                            android.util.Log.w("NmnLibrary", "папка не читается", e)
                            continue
                        }
                        // On a null listing the folder is removed only when isAuthorityAccessible
                        // agrees for its authority and tree document id. An empty id is used if
                        // parsing fails, and in every other case the folder is kept.
                        if (raw == null) {
                            val documentId = try {
                                DocumentsContract.getTreeDocumentId(uri)
                            } catch (e: Throwable) { "" }
                            if (LibraryStore.isAuthorityAccessible(uri.authority.orEmpty(), documentId, connectedUuids)) {
                                LibraryStore.removeFolder(ctx, controller, folder)
                                changed.element = true
                            }
                            continue
                        }
                        val items = raw
                        // Stored items are rewritten only when the new list differs by equality,
                        // and only this folder's entry is replaced through copy, leaving the
                        // others as they are.
                        if (items != folder.items) {
                            changed.element = true
                            LibraryStore.saveFolders(ctx) { list ->
                                (list as List<Folder>).map { if (it.id == folder.id) Folder.withItems(it, items) else it }
                            }
                        }
                    } else {
                        // Folders of other kinds keep explicit items, and each one is checked and
                        // added to merged separately, setting changed when an add succeeds.
                        for (item in folder.items as List<Item>)
                            if (LibraryStore.addDocumentIfAccessible(
                                    ctx, controller, item.uri, connectedUuids, merged))
                                changed.element = true
                    }
                }

                // Recent entries fill in documents not already found through folders, and the
                // membership check keeps the same URI from being added twice.
                for (recent in controller.loadRecent()) {
                    if (recent.uri in merged) continue
                    if (LibraryStore.addDocumentIfAccessible(ctx, controller, recent.uri, connectedUuids, merged))
                        changed.element = true
                }
                // All results leave this task in one post on LibraryStore.cache.value.
                (LibraryStore.cache.value as android.os.Handler).post(n_2(changed, ctx, merged, 4))
            }
            // The trace tag is dereferenced only when the card is undrawn, so a null tag throws
            // only in that case.
            12 -> { val lens = first as LookupPanel
                val traceTag = second as String?
                if (!lens.firstFrameDrawn) ErrorReporter.reportStep(traceTag!!, "CardNeverDrawn")
            }
            // Scrolls to y equal to the child's bottom edge, so the child must already be laid out
            // or bottom is still 0.
            13 -> { val ccActivity = first as LookupPanel
                val child = second as TextView?
                ccActivity.scroll.smoothScrollTo(0, child!!.bottom)
            }
            // Grows the icon's touch area to at least 48dp on each axis around its hit rect. For
            // example, a 60x100 px icon at 3x density (min 144 px) gets insets of -42 and -22,
            // giving 144x144, and an axis already wider than min gets 0. A parent holds only one
            // TouchDelegate, so this replaces any earlier one.
            14 -> {
                val icon = first as View
                val parent = second as View
                val r = Rect()
                icon.getHitRect(r)
                val min = TimerHelper.dpToPixels(icon.context, 48f)
                r.inset(-maxOf(0, (min - r.width()) / 2),
                    -maxOf(0, (min - r.height()) / 2))
                parent.touchDelegate = TouchDelegate(r, icon)
            }
            // Downloads a font and accepts it only when the response is 200, the body is exactly
            // 2616388 bytes and its lowercase hex SHA-256 equals the expected string. Any thrown
            // network or I/O error becomes false through runCatching.
            15 -> { val base = first as String
                val dest = second as File
                val ok = runCatching {
                    val connection = (URL("$base/fonts/card/noto-sans-jp-500-4a43322e.ttf")
                        .openConnection() as HttpURLConnection).apply {
                        connectTimeout = 20_000
                        readTimeout = 20_000
                        setRequestProperty("User-Agent", "Garvevia/1.30.0 (Android)")
                    }
                    // Non-200 responses give null bytes, which fall through to false.
                    val bytes = if (connection.responseCode == 200)
                        connection.inputStream.use { it.readLimited(2616389) } else null
                    bytes.takeIf { it?.size == 2616388 }?.let {
                        val h = MessageDigest.getInstance("SHA-256")
                            .digest(it)
                            .joinToString("") { b -> "%02x".format(b) }
                        if (h == "4a43322e89c98c8082b20da47d39b49ef65333bfead4dde1b0fb6b3fbaa3c245") {
                            dest.parentFile?.mkdirs()
                            // Bytes go to a .part file that is then renamed onto dest, so dest
                            // only ever appears complete, and ok is the result of renameTo.
                            File(dest.parentFile, dest.name + ".part")
                                .also { tmp -> tmp.outputStream().use { out -> out.write(it) } }
                                .renameTo(dest)
                        } else false
                    } ?: false
                }.getOrDefault(false)
                // The outcome is posted in every case, and it is true only after a successful
                // rename.
                TypefaceLoader.mainHandler.post(DeferredAction(dest, ok, 0))
            }
            // The top padding stacks the bar's height on the inset, for example a 120 px bar plus
            // a 60 px inset gives 180, so the bar must already be measured.
            16 -> { val lensOverlay = first as LensOverlay
                val insets = second as Bars
                lensOverlay.lensView.setPadding(insets.left, lensOverlay.topBar.height + insets.top, insets.right, insets.bottom)
            }
            // This kind and the next three only cast second and delegate it unchanged to the
            // receiver.
            17 -> { val overlay = first as CapturedLambda
                val values = second as Map<*, *>?
                overlay.invoke(values)
            }
            18 -> {
                val g0Handler = first as DispatchLambda
                val items = second as List<*>?
                g0Handler.invoke(items)
            }
            19 -> { val focus = first as OcrResultHandler2
                val result = second as HighlightResult
                focus.invoke(result)
            }
            20 -> { val focus = first as OcrResultHandler
                val text = second as SearchResult
                focus.invoke(text)
            }
            21 -> { val player = first as PlayerActivity
                val promptView = second as EditText
                // If the service is missing, the safe cast yields null and no keyboard is
                // requested. SHOW_IMPLICIT leaves the final decision to the system.
                val imm = player.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                imm?.showSoftInput(promptView, InputMethodManager.SHOW_IMPLICIT)
            }
            22 -> {
                val activity = first as Activity
                val inputView = second as EditText
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                imm?.showSoftInput(inputView, InputMethodManager.SHOW_IMPLICIT)
            }
            // Keeps the timer 10dp above the other view: bottom margin is that view's height (0
            // when GONE, but counted when INVISIBLE) plus 10dp. For example, 150 px plus 30 px at
            // 3x gives 180. Params are reassigned only on change, which avoids a relayout on every
            // run, and params other than FrameLayout's are left alone.
            23 -> { val miniTimer = first as MiniTimerView
                val parentView = second as View
                miniTimer.layoutParams.let { it as? FrameLayout.LayoutParams }?.let { lp ->
                    val pillH = if (parentView.visibility != View.GONE) parentView.height
                    else 0
                    val want = pillH + TimerHelper.dpToPixels(miniTimer.context, 10f)
                    if (lp.bottomMargin != want) {
                        lp.bottomMargin = want;
                        miniTimer.layoutParams = lp
                    }
                }
            }
            // Passes the possibly null string to the callback and ignores the result.
            24 -> { @Suppress("UNCHECKED_CAST")
                val fun1 = first as (String?) -> Any?
                val c = second as String?
                fun1(c)
            }
            25 -> { @Suppress("UNCHECKED_CAST")
                val assetCode = first as (String) -> Any?
                val apk = second as UpdateManager
                // The callback receives the resolved text of the string resource, not its id.
                assetCode(apk.activity.getString(R.string.up_ne_udalos_skachat_obnovlenie))
            }
            // Any failure while updating the OTA state is swallowed, and the update folder under
            // external files is emptied regardless. Only plain files and empty directories are
            // removed, since File.delete fails on non-empty directories.
            26 -> {
                val urlEncoder = first as UpdateManager
                val errors = second as ApkBlock
                runCatching {
                    WebOta.updateStateLocked(urlEncoder.activity, ContinuationRouter(11, errors) as (OtaState) -> OtaState)
                }
                File(urlEncoder.activity.getExternalFilesDir(null), "update")
                    .apply { mkdirs() }
                    .listFiles()
                    ?.forEach { it.delete() }
            }
            // Acts only while the bridge is not ready and its last URL counts as a podcast path,
            // storing the state together with an elapsedRealtime anchor. If the background service
            // already plays this bridge, only its session is refreshed. Otherwise a playing state
            // registers the becoming-noisy receiver once, guarded by registered, and starts
            // background playback.
            27 -> { val push = first as MediaBridge
                val playerState = second as PlaybackState2
                if (!push.ready) {
                    val isPodcast = MediaUtils.isPodcastPath(push.lastUrl, push.baseUrl)
                    if (isPodcast) {
                        push.state = playerState
                        push.stateStartMs = android.os.SystemClock.elapsedRealtime()  // точка опоры для позиции
                        if (BgPlaybackService.player === push)
                            BgPlaybackService.instance?.updateSession()
                        else if (playerState.isPlaying) {
                            if (!push.registered) ReceiverCompat.register(
                                push.activity, push.receiver,
                                IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
                            push.registered = true
                            startBackgroundPlayback(push.activity, push)
                        }
                    }
                }
            }
            // As in the WebView branch, the shared flag makes cont receive false at most once,
            // whichever path sets the flag first.
            28 -> {
                val booleanFlag = first as Ref.BooleanRef
                val cont = second as ContinuationRouter
                if (!booleanFlag.element) {
                    booleanFlag.element = true
                    cont.invoke(false)
                }
            }
            else -> { val sleepTimer = first as SleepTimer
                // Every kind not matched above, including negatives, is treated as the sleep
                // timer's keyboard request.
                val promptView = second as EditText
                val imm = sleepTimer.context.getSystemService(Context.INPUT_METHOD_SERVICE)
                        as? InputMethodManager
                imm?.showSoftInput(promptView, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }
}

/** Reads at most limit bytes of the stream, fewer when it ends first. */
private fun java.io.InputStream.readLimited(limit: Int): ByteArray {
    val out = java.io.ByteArrayOutputStream()
    val buffer = ByteArray(64 * 1024)
    var left = limit
    while (left > 0) {
        val read = read(buffer, 0, minOf(buffer.size, left))
        if (read < 0) break
        out.write(buffer, 0, read)
        left -= read
    }
    return out.toByteArray()
}
