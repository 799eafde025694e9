/*
 * Picks which web bundle the process serves, keeps it current from signed remote manifests, and
 * rolls back bad versions. All persistent state lives in web-ota/state.json and is reached through
 * loadState, stateStore and updateStateLocked; cachedState holds the AssetReader picked once per
 * process by loadWebSource → chooseWebSource. runUpdate fetches and verifies manifests, lets
 * OtaConfigs.applyManifest plan the change, and may download a bundle into a free slot as
 * `pending`. On a later probe-mode launch, chooseWebSource promotes that pending cell to `current`
 * and runs it in probe. recordCrash, markProbe and rollback feed crash, probe and rollback data
 * back into the same state.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Process
import android.util.Log
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.emoji2.text.w_2
import `fun`.garvevia.app.MainActivity
import `fun`.garvevia.app.GarveviaApp
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.security.SecureRandom
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.system.exitProcess

/**
 * OTA веб-части: выбор источника при старте, проверка и закачка обновлений, откат.
 *
 * Состояние web-ota/state.json меняется только под [lock].
 */
object WebOta {

    private const val TAG = "NmnOta"
    private const val WEB_DIR = "web-ota"
    private const val EMBEDDED_FALLBACK_VERSION = "1.4.0"

    /** Версия оболочки, с которой записывается состояние. */
    private const val SHELL_VERSION = 57

    /** Нижняя граница серийника принимаемого манифеста. */
    private const val MIN_MANIFEST_SERIAL = 1797248982L
    /**
     * Prepended to the manifest body before signature checking, so a signature over some other
     * kind of data cannot pass as a manifest signature.
     */
    private const val MANIFEST_SIGNING_PREFIX = "garvevia-android-web-manifest\n"

    /**
     * The source chosen for this process. It is null until loadWebSource sets it and is never
     * replaced afterwards; cleanup, slot choice and crash accounting use its cell's slot and
     * version.
     */
    @Volatile @JvmField var cachedState: AssetReader? = null
    /**
     * Caches the fallback as well, so a missing or broken bundle.json is read only once per
     * process.
     */
    @Volatile @JvmField var cachedBundleVersion: String? = null
    /**
     * Both fields are filled lazily by collectSnapshot and retried only while they are still null.
     */
    @Volatile @JvmField var cachedUserAgent: String? = null
    @Volatile @JvmField var cachedWebViewVersion: String? = null

    /**
     * Reentrant, so a transform running under updateStateLocked may call code that takes the lock
     * again on the same thread.
     */
    @JvmField val lock = ReentrantLock()

    /** Удаляет каталоги слотов, на которые не ссылается ни состояние, ни работающая веб-часть. */
    @JvmStatic
    fun cleanupUnusedSlots(context: Context, state: OtaState, keepSlot: String?) {
        // Every slot referenced by the stored state is kept, even previous, so a rollback target
        // stays on disk.
        val used = listOfNotNull(state.current, state.previous, state.pending).map { it.slot }.toSet()
        // The running cell's slot is kept even when the state no longer mentions it, because its
        // files are still being served.
        val keep = used + listOfNotNull(keepSlot, cachedState?.cell?.slot)
        // Only the two fixed slot directories are considered; anything else under web-ota, such as
        // tmp or state.json, is left alone.
        for (slot in listOf("a", "b")) {
            if (slot !in keep) slotFile(context, slot).deleteRecursively()
        }
    }

    /** Версия веб-части, вшитой в сборку (assets/bundle.json). */
    @JvmStatic
    fun readBundleVersion(ctx: Context): String {
        cachedBundleVersion?.let { return it }
        // A missing asset, an unparsable manifest and a manifest without webVersion all fall
        // through to EMBEDDED_FALLBACK_VERSION.
        val version = try {
            ctx.assets.open("bundle.json").bufferedReader().use {
                WebConfigParser.parseWebManifest(it.readText())?.webVersion
            }
        } catch (e: Exception) {
            null
        } ?: EMBEDDED_FALLBACK_VERSION
        cachedBundleVersion = version
        return version
    }

    /** Снимок условий устройства для выбора кандидата. */
    @JvmStatic
    fun collectSnapshot(context: Context): OtaEnv {
        val now = System.currentTimeMillis()
        // The default user agent and the WebView package can throw on some devices, so each
        // failure leaves the cache null and is retried on the next snapshot.
        if (cachedUserAgent == null) {
            cachedUserAgent = try {
                WebSettings.getDefaultUserAgent(context)
            } catch (e: Throwable) {
                null
            }
        }
        if (cachedWebViewVersion == null) {
            cachedWebViewVersion = try {
                webViewPackageInfo(context)?.let { "${it.packageName} ${it.versionName}" }
            } catch (e: Throwable) {
                null
            }
        }
        val embedded = readBundleVersion(context)
        // Group 1 of chromePattern is the major version; with no user agent or no match it becomes
        // 0.
        val chromeMajor = cachedUserAgent?.let { ua ->
            OtaConfigs.chromePattern.find(ua)?.groupValues?.get(1)?.toIntOrNull()
        } ?: 0
        return OtaEnv(
            embedded,
            chromeMajor,
            now,
            SignatureVerifier.keys,
            ReleaseSources.httpHosts,
            ReleaseSources.allowedHosts,
        )
    }

    /** Пакет активного WebView; при отсутствии — через скрытый WebViewUpdateService. */
    private fun webViewPackageInfo(context: Context): PackageInfo? {
        // If the public call gives nothing, the package name is read reflectively from a static
        // method, and a failed lookup at either step yields null.
        WebView.getCurrentWebViewPackage()?.let { return it }
        val packageName = try {
            Class.forName("android.webkit.WebViewUpdateService")
                .getMethod("getCurrentWebViewPackageName")
                .invoke(null) as String?
        } catch (e: ReflectiveOperationException) {
            null
        } ?: return null
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }

    /**
     * Качает файл с первого зеркала, отдавшего ровно [size] байт.
     * Ошибки отдельного зеркала пропускаются.
     */
    @JvmStatic
    @Throws(DownloadException::class)
    fun downloadTo(urls: List<String>, file: File, size: Long) {
        // Mirrors are tried in order, and the same file is overwritten by each attempt.
        for (url in urls) {
            val connection = try {
                openConnection(url)
            } catch (e: Exception) {
                continue
            }
            try {
                if (connection.responseCode != 200) continue
                // The check runs after the response code, so the URL compared is the one reached
                // after followed redirects, not the one requested.
                if (!OtaConfigs.isAllowedUrl(connection.url.toString(), ReleaseSources.httpHosts)) continue
                var total = 0L
                connection.inputStream.use { input ->
                    FileOutputStream(file).use { output ->
                        val buffer = ByteArray(65536)
                        while (true) {
                            val read = input.read(buffer)
                            if (read < 0) break
                            total += read
                            // This exception is caught by the catch below like any other, so an
                            // oversized body only abandons this mirror. For example, with size
                            // 1000, reads of 65536 bytes stop at the first chunk.
                            if (total > size) throw DownloadException("too-long")
                            output.write(buffer, 0, read)
                        }
                    }
                }
                // A body shorter than size also falls through to the next mirror, leaving a
                // partial file behind until the next attempt overwrites it.
                if (total == size) return
            } catch (e: Exception) {
                // следующее зеркало
            } finally {
                connection.disconnect()
            }
        }
        // Reached only when no mirror delivered exactly size bytes.
        throw DownloadException("fetch")
    }

    /**
     * Учитывает падение работающей веб-части: падения одной версии вскоре после
     * старта копятся подряд, позднее падение сбрасывает серию.
     */
    @JvmStatic
    @Throws(InterruptedException::class)
    fun recordCrash(app: GarveviaApp, aliveMs: Long) {
        // The running version is read before locking; it stays fixed for the process anyway.
        val active = cachedState
        // Waits at most 300 ms. If another thread holds the state, the crash is simply not
        // recorded rather than blocking the crash path.
        if (!lock.tryLock(300L, TimeUnit.MILLISECONDS)) return
        try {
            val state = loadState(app)
            val version = active?.cell?.webVersion
            // A crash while probing counts as a launched probe, which chooseWebSource adds to
            // trialStarts.
            var next = if (state.trial) state.copy(trialArmed = true) else state
            val crashes = next.crashes
            if (version != null) {
                // Crashes within 300000 ms of start form a streak of one version. For example,
                // ["1.5","1.5"] plus another early "1.5" crash gives three equal entries, which
                // chooseWebSource treats as a crash loop; an early crash of "1.6" instead resets
                // the list to ["1.6"].
                next = if (aliveMs < 300000L) {
                    next.copy(
                        crashes = if (crashes.any { it != version }) listOf(version) else crashes + version,
                    )
                } else {
                    next.copy(crashes = emptyList())
                }
            }
            // Nothing is handed to the store when the state came out unchanged.
            if (next != state) stateStore(app).m(next)
        } catch (e: Throwable) {
            // сбой учёта не должен мешать обработке падения
        } finally {
            lock.unlock()
        }
    }

    @JvmStatic
    fun markProbe(activity: MainActivity, shown: Boolean) {
        val active = cachedState
        // Acts only when this process is running a bundle in probe mode.
        if (active == null || !active.inProbe) return
        try {
            updateStateLocked(activity) { state -> OtaConfigs.markProbeScreen(state, shown) }
        } catch (e: Throwable) {
            Log.w(TAG, "проба: отметка экрана", e)
        }
    }

    @JvmStatic
    @Throws(IOException::class)
    fun openConnection(url: String): HttpURLConnection {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.connectTimeout = 15000
        connection.readTimeout = 15000
        connection.useCaches = false
        // Redirects are followed, which is why callers recheck the final URL against the allowed
        // hosts.
        connection.instanceFollowRedirects = true
        connection.setRequestProperty("User-Agent", "Garvevia")
        return connection
    }

    /** Состояние из основного файла или запасной копии; без него — начальное. */
    @JvmStatic
    fun loadState(ctx: Context): OtaState {
        val stored = try {
            val store = stateStore(ctx)
            @Suppress("UNCHECKED_CAST")
            val hosts = store.h as Set<String>
            // The two files are tried in order, and the first that exists and parses wins. Parse
            // errors of one file fall through to the other; if neither works, the initial state
            // below is used.
            listOf(store.g as File, store.i as File).firstNotNullOfOrNull { file ->
                try {
                    if (file.isFile) OtaConfigs.parseState(file.readText(), hosts) else null
                } catch (e: Exception) {
                    null
                }
            }
        } catch (e: Throwable) {
            null
        }
        val state = stored ?: OtaState(
            null, null, null, false, 0, false, emptyList<String>(), emptyMap<String, Long>(), emptyList<String>(), emptyList<String>(),
            emptyList<String>(), null, -1L, 0, "stable", emptyList<String>(), emptyList<Long>(), 0L, null, null, 0L, null,
            null, null, false, false,
        )
        // installId -1 marks "not assigned". The id generated below is only returned, not written
        // back by loadState, so it persists only once a caller stores this state.
        if (state.seed >= 0L) return state
        // Идентификатор установки: 32 случайных бита.
        val bytes = ByteArray(4)
        SecureRandom().nextBytes(bytes)
        var id = 0L
        for (b in bytes) {
            // The bytes are packed big-endian into a non-negative Long. For example, 01 ff 00 80
            // gives 0x01FF0080 = 33489024.
            id = (id shl 8) or (b.toLong() and 0xffL)
        }
        return state.copy(seed = id)
    }

    /** Сведения о веб-части, WebView и устройстве для экрана «О приложении» и отчётов. */
    @JvmStatic
    fun buildInfo(context: Context?): ShellInfo {
        val active = cachedState
        val webVersion = active?.webVersion
            ?: context?.let {
                try {
                    readBundleVersion(it)
                } catch (e: Throwable) {
                    null
                }
            }
            ?: EMBEDDED_FALLBACK_VERSION
        // Reports "ota" only when the running source has a downloaded cell; before loadWebSource
        // runs, it always reports "embedded".
        val source = if (active?.cell != null) "ota" else "embedded"
        // Formats major.minor from groups 1 and 2, with an empty minor shown as 0; for example
        // "120" and "" give "120.0".
        val chrome = cachedUserAgent?.let { ua ->
            OtaConfigs.chromePattern.find(ua)?.let { m ->
                "${m.groupValues[1]}.${m.groupValues[2].ifEmpty { "0" }}"
            }
        }
        val android = "${Build.VERSION.RELEASE}/${Build.VERSION.SDK_INT}"
        val device = "${Build.MANUFACTURER} ${Build.MODEL}"
        return ShellInfo(webVersion, source, chrome, android, device, cachedWebViewVersion)
    }

    @JvmStatic
    fun slotFile(context: Context, slot: String): File = File(File(context.filesDir, WEB_DIR), slot)

    @JvmStatic
    fun stateStore(ctx: Context): w_2 =
        w_2(File(File(ctx.filesDir, WEB_DIR), "state.json"), ReleaseSources.httpHosts)

    /** A copy of the state with the named fields replaced and the others kept. */
    private fun OtaState.copy(
        current: Cell? = this.current,
        previous: Cell? = this.previous,
        pending: Cell? = this.pending,
        trial: Boolean = this.trial,
        trialStarts: Int = this.trialStarts,
        trialArmed: Boolean = this.trialArmed,
        bad: List<Any?> = this.bad,
        seed: Long = this.seed,
        lastVersionCode: Int = this.lastVersionCode,
        crashes: List<Any?> = this.crashes,
        renderGone: List<Any?> = this.renderGone,
    ): OtaState = OtaState(
        current, previous, pending, trial, trialStarts, trialArmed, bad, serials, manifestUrls,
        revokedKeys, revoked, floor, seed, lastVersionCode, channel, crashes, renderGone,
        lastDownloadFail, failVersion, deferVersion, deferSince, apkMinSigned, apkMinEndpoint,
        apkRelease, checkAsap, chromeSkipReported,
    )

    /** Читает состояние, применяет [transform] и сохраняет результат под [lock]. */
    @JvmStatic
    fun updateStateLocked(ctx: Context, transform: (OtaState) -> OtaState): OtaState =
        lock.withLock {
            // Load, transform and hand-off to the store all happen under one lock, so concurrent
            // updaters cannot overwrite each other's changes.
            val state = transform(loadState(ctx))
            stateStore(ctx).m(state)
            state
        }

    /** Источник веб-части; выбирается один раз за процесс. */
    fun loadWebSource(context: Context, inProbe: Boolean): AssetReader {
        // Double-checked on the volatile field: the fast path skips the lock, and the recheck
        // inside stops two threads from both running chooseWebSource.
        cachedState?.let { return it }
        return lock.withLock {
            // chooseWebSource runs while this lock is held, which is what guards its own unlocked
            // state write.
            cachedState?.let { return it }
            val appContext = context.applicationContext
            val choice = try {
                chooseWebSource(appContext, inProbe)
            } catch (e: Throwable) {
                Log.e(TAG, "выбор источника упал — вшитая веб-часть", e)
                ErrorReporter.reportCaught("ota:start", e)
                // Any failure in selection serves the embedded bundle with no cell and no probe.
                AssetReader(null, null, readBundleVersion(appContext), false, appContext)
            }
            // Fixed for the life of the process; later state changes take effect only after a
            // restart.
            cachedState = choice
            Log.i(
                TAG,
                "веб-часть ${choice.webVersion} (${if (choice.cell != null) "ota" else "embedded"})" +
                    (if (choice.inProbe) ", проба" else ""),
            )
            choice
        }
    }

    /**
     * Опрашивает зеркала манифестов, принимает подписанные и применяет лучший;
     * при необходимости качает новую веб-часть в свободный слот.
     *
     * @return сведения об обновлении приложения из принятого манифеста.
     */
    fun runUpdate(activity: MainActivity): ApkBlock? {
        val env = collectSnapshot(activity)
        val state = loadState(activity)

        // Stored URLs come before built-in ones, duplicates are removed, and only hosts allowed by
        // the snapshot are queried.
        val urls = (state.manifestUrls as List<String> + ReleaseSources.manifestUrls as List<String>).distinct()
            .filter { OtaConfigs.isAllowedUrl(it, env.httpHosts) }
        // Не больше 4 потоков и общий дедлайн: забираем то, что успело прийти.
        val responses: List<String> = if (urls.isNotEmpty()) {
            // Uses one thread per URL, up to four.
            val pool = Executors.newFixedThreadPool(minOf(urls.size, 4))
            try {
                // invokeAll with a timeout cancels whatever is unfinished after 16000 ms total, so
                // slow mirrors are dropped rather than waited on.
                pool.invokeAll(
                    urls.map { url ->
                        Callable<String?> {
                            val connection = openConnection(url)
                            try {
                                if (connection.responseCode == 200) {
                                    connection.inputStream.bufferedReader().use { it.readText() }
                                } else {
                                    null
                                }
                            } finally {
                                connection.disconnect()
                            }
                        }
                    },
                    16000L,
                    TimeUnit.MILLISECONDS,
                ).mapNotNull { future ->
                    try {
                        // Cancelled tasks, non-200 replies (null) and tasks that threw are all
                        // skipped.
                        if (future.isCancelled) null else future.get()
                    } catch (e: Exception) {
                        null
                    }
                }
            } finally {
                // Interrupts any task still running after invokeAll returns.
                pool.shutdownNow()
            }
        } else {
            emptyList()
        }

        val keys = env.keys
        val candidates = ArrayList<Accepted>()
        for (raw in responses) {
            val envelope = try {
                val json = JSONObject(raw)
                // Only format 1 envelopes with a non-empty key, a string body and a non-empty sig
                // are considered; anything else is skipped.
                if (json.optInt("format", -1) == 1) {
                    val keyId = json.optString("key")
                    val body = json.opt("body") as? String
                    val signature = json.optString("sig")
                    if (keyId.isNotEmpty() && body != null && signature.isNotEmpty()) {
                        SignedEnvelope(keyId, body, signature)
                    } else {
                        null
                    }
                } else {
                    null
                }
            } catch (e: Exception) {
                null
            } ?: continue
            val keyId = envelope.key
            val body = envelope.body
            // Keys revoked in earlier runs are rejected before signature checking.
            if (keyId in state.revokedKeys) continue
            // The signature covers the prefix plus the exact body text, so the body is verified
            // before it is parsed as JSON.
            val signed = (MANIFEST_SIGNING_PREFIX + body).toByteArray(Charsets.UTF_8)
            if (!SignatureVerifier.verifySignature(keys, keyId, signed, envelope.signature)) continue
            val manifest = try {
                val json = JSONObject(body)
                val serial = json.optLong("serial", -1L)
                // A manifest without a non-negative serial is dropped.
                if (serial < 0L) {
                    null
                } else {
                    val channelsJson = json.optJSONObject("channels")
                    val channels = buildMap {
                        // Channel entries that are not objects or have invalid names are ignored,
                        // so a channels object with no valid entries yields an empty map.
                        if (channelsJson != null) {
                            for (name in channelsJson.keys()) {
                                val channel = channelsJson.optJSONObject(name) ?: continue
                                if (OtaConfigs.isValidChannel(name)) {
                                    put(name, WebConfigParser.parseRemoteConfig(channel))
                                }
                            }
                        } else {
                            // Without a channels object, the whole body is parsed as the "stable"
                            // channel.
                            put("stable", WebConfigParser.parseRemoteConfig(json))
                        }
                    }
                    ManifestBody(
                        serial,
                        json.optBoolean("halt", false),
                        WebConfigParser.toStringList(json.optJSONArray("revokeKeys")),
                        WebConfigParser.toStringList(json.optJSONArray("manifestUrls")),
                        WebConfigParser.parseUpdateInfo(json.optJSONObject("apk"), true, env.httpHosts as Set<String>),
                        LinkedHashMap(channels),
                    )
                }
            } catch (e: Exception) {
                null
            } ?: continue
            // Серийник не может откатиться ниже уже виденного от этого ключа.
            val minSerial = maxOf(state.serials[keyId] as Long? ?: 0L, MIN_MANIFEST_SERIAL)
            // For example, if this key was last seen at serial 1797249000, a manifest from it with
            // 1797248999 is dropped; the floor applies even to keys never seen before.
            if (manifest.serial >= minSerial) {
                candidates += Accepted(keyId, manifest, emptySet<String>())
            }
        }

        // Ключи, отозванные манифестами других принятых ключей.
        val revoked = candidates.flatMap { accepted ->
            (accepted.body.revokeKeys as List<*>).filter { target ->
                SignatureVerifier.isNewerKey(keys, accepted.keyId, target as String)
            }
        }.toSet()
        // Revocations from every accepted manifest are gathered first, so a revoked key's own
        // revocations still count.
        val remaining = candidates.filter { it.keyId !in revoked }
        // The highest serial wins; on equal serials, the higher channelVersion for this device
        // decides. The revoked set is attached for applyManifest to act on.
        val best = remaining
            .maxWithOrNull(
                compareBy<Accepted>({ it.body.serial }, { OtaConfigs.channelVersion(it, env) }),
            )
            ?.let { Accepted(it.keyId, it.body, revoked) }
            ?: return null

        var plan: Applied? = null
        // applyManifest reports its plan through the callback; plan stays null when there is
        // nothing to do.
        val updated = updateStateLocked(activity) { current ->
            OtaConfigs.applyManifest(current, best, env) { plan = it }
        }
        // With no plan, nothing is sent or downloaded; the APK info comes from the updated state
        // rather than the manifest.
        val planned = plan ?: return updated.apkRelease
        for (event in planned.events) {
            ErrorReporter.notify(activity, event as OtaEvent)
        }
        // Runs after the state change, so slots the manifest no longer references are removed
        // while the running slot is kept.
        cleanupUnusedSlots(activity, updated, cachedState?.cell?.slot)

        val download = planned.download
        if (download != null) {
            val version = download.web.webVersion
            // If the network can't be queried, the link is treated as unmetered and not roaming,
            // so the download is not deferred on that account.
            val (metered, roaming) = try {
                val manager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val isMetered = manager.isActiveNetworkMetered
                // On API 28 and above, roaming means the active network lacks NOT_ROAMING; missing
                // capabilities make the comparison false, which counts as not roaming.
                val isRoaming = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    manager.getNetworkCapabilities(manager.activeNetwork)
                        ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING) == false
                } else {
                    @Suppress("DEPRECATION")
                    manager.activeNetworkInfo?.isRoaming == true
                }
                isMetered to isRoaming
            } catch (e: Exception) {
                false to false
            }
            var deferred = false
            // checkDeferral both updates the state and reports the decision through the callback,
            // under one lock.
            updateStateLocked(activity) { current ->
                OtaConfigs.checkDeferral(current, version, metered, roaming, env) { deferred = it }
            }
            if (deferred) {
                Log.i(TAG, "закачка $version отложена до Wi-Fi (мобильная сеть/роуминг, К21)")
            } else {
                // The temp directory is wiped before use and again in finally, so nothing from an
                // earlier failed attempt is reused.
                val tmp = File(File(activity.filesDir, WEB_DIR), "tmp")
                tmp.deleteRecursively()
                tmp.mkdirs()
                try {
                    val zip = File(tmp, "web.zip")
                    val release = download.web
                    downloadTo(release.urls as List<String>, zip, release.size)
                    BundleArchive.verify(zip, release)
                    val unpacked = File(tmp, "cell")
                    val bundle = BundleArchive.extract(zip, unpacked, release)
                    // State is reloaded after the possibly long download, because other writers
                    // may have moved current or pending meanwhile.
                    val fresh = loadState(activity)
                    val activeSlot = fresh.current?.slot
                    val pendingSlot = fresh.pending?.slot
                    // Слот ожидающей версии переиспользуется, иначе берётся не занятый активной.
                    val slot = when {
                        // Examples: active "a" with pending "b" reuses "b"; active "a" with no
                        // pending gives "b"; no active and previous "a" gives "b"; empty state
                        // gives "a".
                        pendingSlot != null && pendingSlot != activeSlot -> pendingSlot
                        activeSlot != null -> if (activeSlot != "a") "a" else "b"
                        else -> if (fresh.previous?.slot != "a") "a" else "b"
                    }
                    // The running process serves files from its own slot, so that slot is never
                    // overwritten even if the state points elsewhere.
                    if (slot == cachedState?.cell?.slot) throw DownloadException("slot-busy")
                    val dir = slotFile(activity, slot)
                    dir.deleteRecursively()
                    // The unpacked tree is moved within web-ota rather than copied; a failed move
                    // is handled like any other download failure.
                    if (!unpacked.renameTo(dir)) throw DownloadException("rename")
                    val cell = Cell(
                        slot,
                        version,
                        release.minShell,
                        release.minChrome,
                        download.keyId,
                        release.sha256,
                        release.size,
                        release.sig,
                        bundle.listWebPaths(),
                    )
                    // Only pending is set; chooseWebSource promotes it on a later probe-mode
                    // launch.
                    updateStateLocked(activity) { it.copy(pending = cell) }
                    Log.i(TAG, "веб-часть $version скачана в $slot, включится при следующем запуске")
                } catch (e: Throwable) {
                    // Failures without a DownloadException code are reported as "io".
                    val reason = (e as? DownloadException)?.reason ?: (e as? MessageException)?.message ?: "io"
                    Log.w(TAG, "закачка $version не удалась: $reason", e)
                    try {
                        // The failure is recorded against the version so OtaConfigs can act on
                        // repeated failures.
                        updateStateLocked(activity) { current ->
                            OtaConfigs.recordDownloadFailure(current, version, env)
                        }
                    } catch (ignored: Throwable) {
                        // событие о неудаче отправляется и без записи в состояние
                    }
                    ErrorReporter.notify(
                        activity,
                        OtaEvent("ota-download", OtaConfigs.pickVersion(loadState(activity), env), version, reason),
                    )
                } finally {
                    // Runs on success too, since the unpacked tree has already been moved out of
                    // tmp.
                    tmp.deleteRecursively()
                }
            }
        }
        // When a plan exists, the APK info comes from the winning manifest itself.
        return best.body.apk
    }

    /**
     * Выбор источника веб-части. Без [inProbe] только проверяет активную ячейку;
     * иначе проводит автооткаты, промоцию ожидающей версии и сохраняет состояние.
     */
    fun chooseWebSource(context: Context, inProbe: Boolean): AssetReader {
        val env = collectSnapshot(context)
        val embedded = env.embeddedVersion
        var state = loadState(context)
        val shellVersion = state.lastVersionCode
        var active = state.current
        val verifyCell: (Cell) -> Boolean = { cell -> OtaConfigs.verifyCell(context, cell, env) }

        // Outside probe mode the state is only read: no rollback, promotion or write happens here,
        // and an unusable cell simply falls back to the embedded bundle.
        if (!inProbe) {
            val crashes = state.crashes
            if (active != null) {
                val version = active.webVersion
                // After a shell change, a cell is still usable only if it is newer than the
                // embedded bundle. A minShell above 2, exclusion, three or more early crashes all
                // of this version, or failed file verification also reject it.
                val usable = (shellVersion == SHELL_VERSION || VersionUtil.compareVersions(version, embedded) > 0) &&
                    active.minShell <= 2 &&
                    !OtaConfigs.isExcluded(active, state) &&
                    !(crashes.size >= 3 && crashes.all { it == version }) &&
                    verifyCell(active)
                if (!usable) active = null
            }
            val dir = active?.let { slotFile(context, it.slot) }
            // The last argument false means this source never runs in probe.
            return AssetReader(active, dir, active?.webVersion ?: embedded, false, context)
        }

        val events = ArrayList<OtaEvent>()
        if (shellVersion != SHELL_VERSION) {
            // Оболочка сменилась: ячейки перепроверяются, счётчики сбрасываются.
            val current = OtaConfigs.usableSlot(env, active)
            val previous = OtaConfigs.usableSlot(env, state.previous)
            val pending = OtaConfigs.usableSlot(env, state.pending)
            state = state.copy(
                current = current,
                previous = previous,
                pending = pending,
                trial = current != null && state.trial,
                trialStarts = if (current != null) state.trialStarts else 0,
                trialArmed = current != null && state.trialArmed,
                bad = state.bad.filter { VersionUtil.compareVersions(it as String, embedded) > 0 },
                lastVersionCode = SHELL_VERSION,
                crashes = emptyList(),
                renderGone = emptyList(),
            )
        }
        val previous = state.previous
        val pending = state.pending
        // Previous and pending must still verify on disk; otherwise they cannot serve as a
        // rollback target or be promoted.
        state = state.copy(
            previous = if (previous != null && verifyCell(previous)) previous else null,
            pending = if (pending != null && verifyCell(pending)) pending else null,
        )

        // Автооткат активной версии.
        val crashes = state.crashes
        val current = state.current
        if (current != null) {
            val version = current.webVersion
            // Checks run in this order, so the first matching reason is the one reported, e.g. a
            // revoked key wins over a crash loop.
            val reason = when {
                current.keyId in state.revokedKeys -> "key-revoked"
                version in state.revoked -> "revoked"
                version in state.bad -> "bad"
                crashes.size >= 3 && crashes.all { it == version } -> "crash-loop"
                current.minShell > 2 -> "shell"
                !verifyCell(current) -> "broken"
                else -> null
            }
            if (reason != null) {
                // Only a crash loop sets the last flag; the event is sent after the state has been
                // handed to the store.
                val (rolled, event) = OtaConfigs.rollBack(state, env, reason, verifyCell, reason == "crash-loop")
                state = rolled as OtaState
                if (event != null) events += event as OtaEvent
            }
        }

        // Проба, не подтверждённая два запуска, откатывается.
        if (state.trial && state.current != null) {
            // trialArmed still set from the previous launch counts as one failed launch. For
            // example, trialStarts 1 plus a set flag gives 2, which triggers a rollback with
            // reason "died".
            val failures = state.trialStarts + if (state.trialArmed) 1 else 0
            state = state.copy(trialStarts = failures)
            if (failures >= 2) {
                val (rolled, event) = OtaConfigs.rollBack(state, env, "died", verifyCell, false)
                state = rolled as OtaState
                if (event != null) events += event as OtaEvent
                // If the rollback left another cell in probe, its failure count starts again from
                // zero.
                if (state.trial) state = state.copy(trialStarts = 0)
            }
        }

        // Промоция ожидающей версии: она становится активной и запускается в пробе.
        val staged = state.pending
        if (staged != null) {
            // A pending cell is promoted only if it is not excluded, accepts this shell and is
            // newer than what is active now; otherwise it is discarded.
            state = if (!OtaConfigs.isExcluded(staged, state) && staged.minShell <= 2 &&
                VersionUtil.compareVersions(staged.webVersion, OtaConfigs.pickVersion(state, env)) > 0
            ) {
                // The replaced current becomes previous as the rollback target. With no current,
                // the old previous is kept.
                state.copy(
                    current = staged,
                    previous = state.current ?: state.previous,
                    pending = null,
                    trial = true,
                    trialStarts = 0,
                    trialArmed = false,
                    crashes = emptyList(),
                    renderGone = emptyList(),
                )
            } else {
                state.copy(pending = null)
            }
        }

        // Setting trialArmed marks this launch as started; if it is still set at the next
        // selection, the launch counts as failed.
        val result = if (state.trial && state.current != null) {
            state.copy(trialArmed = true)
        } else {
            state.copy(trial = false, trialStarts = 0, trialArmed = false)
        }
        val chosen = result.current
        // Written without updateStateLocked; loadWebSource already holds lock around this call.
        stateStore(context).m(result)
        // The chosen slot is kept explicitly, and slots that dropped out of the state are removed.
        cleanupUnusedSlots(context, result, chosen?.slot)
        // Events are sent only after the new state has been handed to the store.
        for (event in events) {
            ErrorReporter.notify(context, event)
        }
        return AssetReader(
            chosen,
            chosen?.let { slotFile(context, it.slot) },
            chosen?.webVersion ?: embedded,
            result.trial && chosen != null,
            context,
        )
    }

    /** Откатывает работающую OTA-версию и перезапускает приложение. */
    fun rollback(activity: Activity, reason: String) {
        // Does nothing while the embedded bundle is running.
        if (cachedState?.cell == null) return
        try {
            val env = collectSnapshot(activity)
            var event: OtaEvent? = null
            // rollbackForRestart reports its event through the callback; the event is sent after
            // the lock is released.
            updateStateLocked(activity) { current ->
                OtaConfigs.rollbackForRestart(current, env, reason, activity) { event = it }
            }
            // Recording failures are logged, and the restart below still goes ahead.
            event?.let { ErrorReporter.notify(activity, it) }
        } catch (e: Throwable) {
            Log.e(TAG, "откат не записан", e)
        }

        try {
            // CLEAR_TASK with NEW_TASK starts the launcher activity as a fresh task; the new
            // process then picks its source again from the rolled-back state.
            activity.packageManager.getLaunchIntentForPackage(activity.packageName)
                ?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                ?.let { activity.startActivity(it) }
        } catch (e: Throwable) {
            Log.e(TAG, "не смог запланировать новый запуск", e)
        }
        // The process is killed right after scheduling the restart, so this method does not
        // return.
        Process.killProcess(Process.myPid())
        exitProcess(10)
    }
}
