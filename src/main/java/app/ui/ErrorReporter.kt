/*
 * Collects error and event reports and delivers them to a remote endpoint without blocking the
 * caller. The public report methods return at once when `app` is unset; otherwise they wrap the
 * data in a task and queue it on one background thread. `saveReport` keeps reports as JSON files
 * under `filesDir/reports`, merging repeats by signature. `sendPending` later reads those files
 * and posts a capped batch through `postPayload`. It tracks the daily count and the signatures
 * already sent in `meta.json`. Both file methods are synchronized on the object, so saving and
 * sending never touch the files at the same time.
 */
package app.ui

import android.content.Context
import android.os.SystemClock
import android.util.Log
import app.bridge.AppController
import app.library.TaskRunnable
import `fun`.garvevia.app.GarveviaApp
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.ui.NativeRunTask as StepReportTask
import app.ui.OtaEvent as Event
import app.ui.TaskRunner as CaughtReportTask

object ErrorReporter {
    /**
     * Stays null until assigned; while it is null every report entry point returns without queuing
     * anything.
     */
    @JvmField
    @Volatile
    var app: GarveviaApp? = null

    @JvmField
    @Volatile
    var busy = false

    /** While set, console errors are not kept in recentErrors. */
    @JvmField
    @Volatile
    var disabled = false

    private var sessionSent = 0
    @JvmField val executor = Executors.newSingleThreadExecutor()
    val queue = ArrayDeque<Any?>()
    @JvmField
    val startedAt = SystemClock.elapsedRealtime()

    /** The queue of recent page errors, under the name the console hook fills it through. */
    @JvmField
    val recentErrors = queue

    fun setBusy(value: Boolean) {
        busy = value
    }

    @JvmStatic
    fun logCaught(where: String, t: Throwable) = reportCaught(where, t)

    @JvmStatic
    fun reportStep(step: String, name: String) = appFlow(step, name)

    @JvmStatic
    fun reportCodec(codecTag: String, outcome: String) = ankiJob(codecTag, outcome)

    @JvmStatic
    fun post(context: Context, task: () -> Any?) = runInBackground(context, task)

    fun sendEvent(context: Context, ev: Event) = notify(context, ev)

    @JvmStatic
    fun reportCaught(where: String, t: Throwable) {
        // Logs the throwable at warning level before queuing, so it shows in logcat even if the
        // background report fails.
        val appCtx = app ?: return
        Log.w("AppReports", "поймано в $where", t)
        runInBackground(appCtx, CaughtReportTask(appCtx, t, where, 3))
    }

    // Все задачи отчётов выполняются по очереди в одном фоновом потоке.
    fun runInBackground(context: Context, task: () -> Any?) {
        executor.execute(TaskRunnable(context, 7, task))
    }

    fun notify(context: Context, ev: Event) {
        // Queues the application context rather than the caller's, so a pending task does not keep
        // an activity alive.
        val appContext = context.applicationContext
        runInBackground(appContext, j6.e_2(appContext, 6, ev))
    }

    fun ankiJob(codecTag: String, outcome: String) {
        val appCtx = app ?: return
        // В имени оставляем только ASCII-буквы, цифры и «_», не больше 48 символов.
        val tag = codecTag.filter { it.isLetterOrDigit() && it < '\u0080' || it == '_' }.take(48)
        runInBackground(appCtx, StepReportTask(appCtx, "PlayerCodec_$tag", outcome, 0))
    }

    fun appFlow(step: String, name: String) {
        val appCtx = app ?: return
        runInBackground(appCtx, StepReportTask(appCtx, name, step, 1))
    }

    // Досылает сохранённые отчёты: не больше 10 за сессию и 50 за день, одну сигнатуру — не чаще раза в день.
    // Отчёты старше недели и нечитаемые файлы удаляются.
    @Synchronized
    @Throws(IOException::class, JSONException::class)
    fun sendPending(context: Context) {
        val dir = File(context.filesDir, "reports")
        // A missing or unreadable directory gives null here, and nothing is sent.
        val files = dir.listFiles(MediaFileFilter(2)) ?: return
        val sorted = files.sortedWith(SortComparator2(1))
        if (sorted.isEmpty()) {
            return
        }
        val metaFile = File(dir, "meta.json")
        val meta = try {
            // A missing or corrupt meta file restarts tracking from an empty object rather than
            // failing the send.
            JSONObject(metaFile.readText(Charsets.UTF_8))
        } catch (e: Exception) {
            JSONObject()
        }
        // Integer day number in UTC; when it changes, the daily counter restarts at 0.
        val day = System.currentTimeMillis() / 86_400_000L
        if (meta.optLong("day") != day) {
            meta.put("day", day).put("count", 0)
        }
        val sent = meta.optJSONObject("sent") ?: JSONObject()
        // For example, with 4 sent this session and 47 today, min(10, min(6, 3)) allows 3 reports.
        val allowed = minOf(10, minOf(10 - sessionSent, 50 - meta.optInt("count")))
        if (allowed <= 0) {
            return
        }
        val batch = mutableListOf<Triple<File, JSONObject, String>>()
        for (file in sorted) {
            val entry = try {
                JSONObject(file.readText(Charsets.UTF_8))
            } catch (e: Exception) {
                file.delete()
                continue
            }
            if (System.currentTimeMillis() - entry.optLong("at") > 604_800_000L) {
                file.delete()
                continue
            }
            // Files whose signature was already sent today are skipped but kept, so they can go
            // out on a later day.
            if (sent.optLong(entry.optString("sig"), -1L) == day) {
                continue
            }
            // Files past the limit stay on disk for the next call.
            if (batch.size >= allowed) {
                break
            }
            // A readable entry without "r" throws JSONException and aborts the whole call before
            // anything is posted.
            val rep = entry.getJSONObject("r")
            val n = entry.optInt("n", 1)
            // Один повторяющийся отчёт досылаем единожды с полем повторов, а не дублируем.
            if (n > 1) {
                rep.put("repeat", n)
            }
            batch.add(Triple(file, rep, entry.optString("sig")))
        }
        if (batch.isEmpty()) {
            return
        }
        val payload = JSONObject().put("reports", JSONArray(batch.map({ pr -> pr.second }).take(10))).toString()
        val status = postPayload(context, payload)
        // Any 2xx–4xx answer counts as handled, so rejected reports are not retried. A 5xx answer,
        // or an IOException from the post, leaves the files for a later attempt.
        if (status in 200..499) {
            for (pr in batch) {
                sent.put(pr.third, day)
                pr.first.delete()
            }
            sessionSent += batch.size
            val newMeta = meta.put("count", meta.optInt("count") + batch.size)
            // Rebuilds the sent map with only today's signatures, so it never grows beyond one
            // day.
            val newSent = JSONObject()
            for (k in sent.keys()) {
                if (sent.optLong(k) == day) {
                    newSent.put(k, day)
                }
            }
            newMeta.put("sent", newSent)
            metaFile.writeText(meta.toString())
        }
    }

    @Synchronized
    fun saveReport(context: Context, body: JSONObject) {
        val dir = File(context.filesDir, "reports")
        dir.mkdirs()
        // Повтор с той же сигнатурой только наращивает счётчик n в уже сохранённом отчёте.
        val sig = ErrorReport.summarize(body)
        val existing = dir
            .listFiles(MediaFileFilter(0))
            ?.firstOrNull {
                try {
                    JSONObject(it.readText(Charsets.UTF_8)).optString("sig") == sig
                } catch (e: Exception) {
                    // Unreadable files never match, so a new file is written instead.
                    false
                }
            }
        if (existing != null) {
            val entry = JSONObject(existing.readText(Charsets.UTF_8))
            entry.put("n", entry.optInt("n", 1) + 1)
            existing.writeText(entry.toString())
            return
        }
        val now = System.currentTimeMillis()
        // Adds a random suffix to the millisecond timestamp so two reports saved in the same
        // millisecond do not overwrite each other.
        File(dir, "r-$now-${(Math.random() * 1_000_000).toInt()}.json").writeText(
            JSONObject().put("sig", sig).put("n", 1).put("at", now).put("r", body).toString()
        )
        // Trimming runs only after a new file is written; merging into an existing file returns
        // earlier. With 7 files, the first 2 in sort order are deleted.
        val files = dir.listFiles(MediaFileFilter(1)) ?: return
        // Оставляем последние 5 файлов в порядке сортировки, остальные удаляем.
        val sorted = files.sortedWith(SortComparator2(2))
        for (old in sorted.take(maxOf(sorted.size - 5, 0))) {
            old.delete()
        }
    }

    @Throws(IOException::class)
    fun postPayload(context: Context, payload: String): Int {
        val connection = URL("https://errors.example/api/v1/client-errors").openConnection() as HttpURLConnection
        connection.connectTimeout = 15_000
        connection.readTimeout = 15_000
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.useCaches = false
        connection.setRequestProperty("Content-Type", "text/plain;charset=UTF-8")
        connection.setRequestProperty("User-Agent", "ExampleClient")
        val token = try {
            // If getting the token fails, an empty token is used and the request goes out without
            // an Authorization header.
            AppController(context, 26).getToken()
        } catch (e: Exception) {
            ""
        }
        if (!token.isBlank()) {
            connection.setRequestProperty("Authorization", "Bearer $token")
        }
        try {
            connection.outputStream.use {
                it.write(payload.toByteArray(Charsets.UTF_8))
            }
            // Reading responseCode waits for the server's answer; the finally block disconnects
            // whether that succeeds or throws.
            return connection.responseCode
        } finally {
            connection.disconnect()
        }
    }
}
