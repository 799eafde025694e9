/*
 * Runs update work for the activity. checkForUpdate throttles checks through a stored timestamp
 * and queues a check task, and downloadRelease queues a download task; both run one at a time on a
 * single background thread, in the order they were submitted. isArchiveTrusted checks a downloaded
 * archive against the installed app: package name, version code, and signer hashes from
 * getSignerHashes and sha256Hex. installApk hands a file to the system installer as a content URI.
 * fetchUpdateConfig is a blocking network read that turns the server's JSON into an Endpoint.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.core.content.FileProvider
import app.bridge.AppController
import app.ui.SignatureStatus as UpdateVerdict
import `fun`.garvevia.app.MainActivity
import `fun`.garvevia.app.R
import org.json.JSONObject
import java.io.File
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import java.util.Locale
import java.util.concurrent.Executors

/**
 * Asks the update server for the latest release and hands downloaded APKs to the
 * system installer once package name, version code and signer hashes check out.
 */
class UpdateManager(@JvmField val activity: MainActivity, @JvmField val prefs: AppController)  {

    /**
     * Has one thread, so a check and a download never run at the same time.
     */
    val executor = Executors.newSingleThreadExecutor()
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    /** Minimum interval between automatic checks: 6 hours. */
    private val updateTtlMs = 6L * 60 * 60 * 1000

    /**
     * An unforced call within 6 hours of the stored check time returns without running and without
     * any callback, unless WebOta's loaded state is pending. A failure loading that state counts
     * as not pending. Example: last check at 10:00 and an unforced call at 13:00 gives 3 h < 6 h,
     * so nothing happens.
     */
    fun checkForUpdate(force: Boolean, onUpdate: (String) -> Unit, onNoUpdate: (String) -> Unit, onError: (String) -> Unit) {
        val now = System.currentTimeMillis()
        if (!force && now - (prefs.primary as SharedPreferences).getLong("upd_at", 0L) < updateTtlMs) {
            var pending = false
            runCatching { pending = WebOta.loadState(activity).pending != null }
            if (!pending) return
        }
        // The timestamp is stored before the check runs, so a failed check is throttled too.
        (prefs.primary as SharedPreferences).edit().putLong("upd_at", now).apply()
        // The three callbacks are handed to TaskRunnable unchanged.
        executor.execute(TaskRunnable(this, onNoUpdate, onError, onUpdate, 3))
    }

    fun downloadRelease(release: ReleaseInfo, onInstall: (String?) -> Unit, onProgress: (String) -> Unit, onError: (String) -> Unit) {
        // Waits behind any queued check on the same thread.
        executor.execute(UpdateDownloadTask(this, release, onProgress, onError, onInstall, 2))
    }

    /**
     * If the app may not request package installs yet, this opens the per-app settings screen and
     * reports through onStarted with a hint instead of onError. No install starts, so the caller
     * must call again after permission is granted.
     */
    fun installApk(file: File, onStarted: (String?) -> Unit, onError: (String) -> Unit) {
        val context: Context = activity
        if (!context.packageManager.canRequestPackageInstalls()) {
            // Installs from this app have to be allowed in the system settings first.
            val intent = Intent(
                "android.settings.MANAGE_UNKNOWN_APP_SOURCES",
                Uri.parse("package:" + context.packageName)
            ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                context.startActivity(intent)
                onStarted(context.getString(R.string.up_razreshite_ustanovku_i_nazhmite_obnovit_esche))
            } catch (e: Exception) {
                onError(context.getString(R.string.up_razreshite_ustanovku_prilozheniy_iz_etogo))
            }
            return
        }
        // The authority must match a FileProvider declared as packageName + ".files".
        // getUriForFile throws IllegalArgumentException for a file outside that provider's
        // configured paths.
        val uri = FileProvider.getUriForFile(context, context.packageName + ".files", file)
        val intent = Intent("android.intent.action.VIEW")
        intent.setDataAndType(uri, "application/vnd.android.package-archive")
        // Without the read grant, the installer could not open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            context.startActivity(intent)
            onStarted(null)
        } catch (e: Exception) {
            Log.e(
                "NmnUpdate",
                "\u0443\u0441\u0442\u0430\u043d\u043e\u0432\u0449\u0438\u043a \u043d\u0435 \u043e\u0442\u043a\u0440\u044b\u043b\u0441\u044f",
                e
            )
            onError(context.getString(R.string.up_ne_udalos_otkryt_ustanovschik))
        }
    }

    /**
     * Returns true only if the archive parses, has this package name and a strictly higher version
     * code, and its signers equal ours or its signing history contains all of ours. An archive
     * without signer hashes passes only with allowWithoutSigningInfo. Example: installed 130 and
     * archive 130 is refused; archive 131 with matching hashes is OK.
     */
    fun isArchiveTrusted(file: File, allowWithoutSigningInfo: Boolean): Boolean {
        val context: Context = activity
        val packageManager = context.packageManager
        // From API 28, signing certificates are requested too, so getSignerHashes can read
        // signingInfo and its history.
        val flags = if (Build.VERSION.SDK_INT >= 28) {
            PackageManager.GET_SIGNING_CERTIFICATES or PackageManager.GET_SIGNATURES
        } else {
            PackageManager.GET_SIGNATURES
        }
        // A file the package manager cannot parse is refused without a log entry.
        val archiveInfo = packageManager.getPackageArchiveInfo(file.path, flags) ?: return false
        val ownInfo = packageManager.getPackageInfo(context.packageName, flags)
        val (archiveSigners, archiveHistory) = getSignerHashes(archiveInfo)
        val ourSigners = getSignerHashes(ownInfo).first
        val archiveVersion = if (Build.VERSION.SDK_INT >= 28) archiveInfo.longVersionCode else archiveInfo.versionCode.toLong()
        val ourPackage = context.packageName
        val ourVersion = if (Build.VERSION.SDK_INT >= 28) ownInfo.longVersionCode else ownInfo.versionCode.toLong()
        // Only a newer build of this package is accepted, signed by our signer directly
        // or through the archive's signing history.
        val verdict = if (archiveInfo.packageName == ourPackage && archiveVersion > ourVersion) {
            if (archiveSigners.isEmpty()) {
                if (allowWithoutSigningInfo) UpdateVerdict.OK_WITHOUT_SIGNING_INFO else UpdateVerdict.REFUSE
            } else if (ourSigners.isNotEmpty() && (archiveSigners == ourSigners || archiveHistory.containsAll(ourSigners))) {
                UpdateVerdict.OK
            } else {
                UpdateVerdict.REFUSE
            }
        } else {
            UpdateVerdict.REFUSE
        }
        when (verdict) {
            UpdateVerdict.OK -> {}
            UpdateVerdict.OK_WITHOUT_SIGNING_INFO -> ErrorReporter.reportStep("apk-no-signing-info", "Note")
            UpdateVerdict.REFUSE -> Log.w(
                "NmnUpdate",
                "APK \u043e\u0442\u0432\u0435\u0440\u0433\u043d\u0443\u0442: " + archiveInfo.packageName + " vc=" + archiveVersion
            )
        }
        return verdict != UpdateVerdict.REFUSE
    }

    /**
     * Opens one download URL for ChecksumDownloader: the body stream and its declared length, or
     * null when the URL or the host it redirects to is not allowed, or the answer is not 200.
     */
    fun open(url: String): Pair<InputStream, Long>? {
        if (!OtaConfigs.isAllowedUrl(url, ReleaseSources.httpHosts)) return null
        val conn = (URL(url).openConnection() as HttpURLConnection).apply {
            connectTimeout = 15000; readTimeout = 30000
            setRequestProperty("User-Agent", "ExampleApp/1.30.0 (Android)")
        }
        if (conn.responseCode != 200 || !OtaConfigs.isAllowedUrl(conn.url.toString(), ReleaseSources.httpHosts)) {
            conn.disconnect()
            return null
        }
        return Pair(conn.inputStream, conn.contentLengthLong)
    }

    companion object {

        /** SHA-256 hashes of the current signers and of the signing-certificate history. */
        fun getSignerHashes(info: PackageInfo): Pair<Set<String>, Set<String>> {
            if (Build.VERSION.SDK_INT >= 28) {
                val si = info.signingInfo
                if (si != null) {
                    val current = (si.apkContentsSigners ?: arrayOf()).map { sha256Hex(it.toByteArray()) }.toSet()
                    // With several current signers, the platform gives no rotation history, so the
                    // current set also serves as the history.
                    val history = if (si.hasMultipleSigners()) current
                    else (si.signingCertificateHistory ?: arrayOf()).map { sha256Hex(it.toByteArray()) }.toSet()
                    return Pair(current, history)
                }
            }
            // Before API 28, or without signingInfo, signatures fill both sets; null arrays give
            // empty sets.
            val current = (info.signatures ?: arrayOf()).map { sha256Hex(it.toByteArray()) }.toSet()
            return Pair(current, current)
        }

        /** Reads the update descriptor from the server. */
        @JvmStatic
        fun fetchUpdateConfig(): Endpoint {
            // Blocking network I/O, so callers must be off the main thread. Both timeouts are 8 s.
            val conn = (URL("https://updates.example/api/v1/android/version").openConnection() as HttpURLConnection).apply {
                connectTimeout = 8000; readTimeout = 8000
                requestMethod = "GET"
                setRequestProperty("Accept", "application/json")
                setRequestProperty("User-Agent", "ExampleApp/1.30.0 (Android)")
            }
            return try {
                // Any status other than 200 throws IllegalStateException with a message such as
                // "HTTP 503"; finally still disconnects.
                check(conn.responseCode == 200) { "HTTP ${conn.responseCode}" }
                val body = conn.inputStream.bufferedReader().use { it.readText() }
                val j = JSONObject(body)
                val urlField = j.optString("url")
                val minVersion = j.optString("minVersion").takeIf { VersionUtil.isVersion(it) }
                // Release is null when version is empty. The digest is lowercased with Locale.ROOT
                // so it compares with sha256Hex output under any device locale, and a missing size
                // becomes 0.
                val version = j.optString("version")
                // A release is only offered when its download URL passes the allowlist.
                val release = version
                    .takeIf { it.isNotEmpty() && OtaConfigs.isAllowedUrl(urlField, ReleaseSources.fallbackValue) }
                    ?.let { v ->
                        ReleaseInfo(
                            v,
                            listOf(urlField),
                            j.optString("sha256").lowercase(Locale.ROOT),
                            j.optLong("size", 0L),
                            false
                        )
                    }
                // An Endpoint is returned even when release is null; ytAdBlock defaults to true.
                Endpoint(release, minVersion, j.optBoolean("ytAdBlock", true))
            } finally {
                conn.disconnect()
            }
        }

        /**
         * Each byte becomes two lowercase hex digits, so a SHA-256 digest gives 64 characters.
         * Example: byte 10 gives 0a and byte -1 gives ff.
         */
        fun sha256Hex(bytes: ByteArray): String =
            MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }

    }
}
