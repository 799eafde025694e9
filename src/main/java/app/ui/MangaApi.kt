/*
 * Connects the phone to a self-hosted Suwayomi or Komga server over HTTPS and keeps downloaded
 * manga chapters and their reading state on the device. The server comes from memory or shared
 * preferences. Every outgoing URL first passes sameOriginUrl, and only then does httpRequest open
 * a connection, adding a bearer token, API key or basic credentials chosen by authHeader.
 * queueDownload checks a chapter, records its state in progress, posts an event to the main thread
 * and hands the work to a single-thread executor. Chapter folders under filesDir/manga are named
 * by buildKey and hold meta.json, which savePlace and writeMeta change under metaLock.
 * serverConfig, accessToken, progress and cancelledKeys are shared between threads.
 */
package app.ui

import android.content.Context
import android.os.Handler
import app.bridge.MessageRunnable
import app.ui.ConfigEntry as LibraryEntry
import app.ui.SnapshotTask as PageOcrTask
import app.ui.SortComparator2 as MetaComparator
import app.ui.Status2 as LoginResult
import app.ui.UriFunction as OcrReply
import `fun`.garvevia.app.R
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL
import java.util.Base64
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.regex.Pattern
import javax.net.ssl.SSLException
import org.json.JSONArray
import org.json.JSONObject

/**
 * API мангаридера: подключение к своему серверу (Suwayomi или Komga) прямо с телефона.
 *
 * Запрос идёт от телефона прямо к вашему серверу.
 *
 * ===== БЕЗОПАСНОСТЬ =====
 * Только https, чужие хосты своей ссылкой не даём, редиректы сами не ходим, страницы
 * и главы — только с адреса, который вы подключили.
 */
object MangaApi {

    /**
     * Accepted server kinds. configureServer rejects any other kind, and loadServerPrefs treats a
     * stored kind outside this set as no server at all.
     */
    val SERVER_KINDS = setOf("suwayomi", "komga")

    /** Ключ скачанной главы: хеш сервера, вид сервера (s/k) и номер главы. */
    @JvmField
    val KEY_PATTERN = Regex("^[0-9a-f]{10}-[sk]-[a-z0-9_-]{1,64}$")

    /** Имя файла картинки на телефоне: 001.jpg ... 9999.jpg или cover. */
    @JvmField
    val IMAGE_NAME_PATTERN = Regex("^(\\d{3,4}|cover)\\.(jpg|png|webp|gif|avif|bmp)$")

    /**
     * Set by configureServer and read first by currentServer from any thread, so a configured
     * server wins over what is saved in preferences.
     */
    @Volatile
    var serverConfig: LibraryEntry? = null
    /**
     * Token from the Suwayomi login. When non-empty, authHeader prefers it over every other
     * credential. configureServer and the start of login both clear it, so a token never outlives
     * the server it came from.
     */
    @Volatile
    var accessToken: String = ""

    @Volatile
    var notifier: WebActionHandler? = null

    /** Обработчик главного потока, создаётся при первом событии. */
    val mainHandlerProvider = lazy(Factory(6))

    val workers = Executors.newFixedThreadPool(6, NamedThreadFactory(4))

    /** Главы скачиваются по одной. */
    val downloadExecutor = Executors.newSingleThreadExecutor(NamedThreadFactory(5))

    /** Ключи отменённых скачиваний. */
    @JvmField
    val cancelledKeys = ConcurrentHashMap.newKeySet<String>()

    /** Состояние скачиваний: key → {state, got, total}. */
    @JvmField
    val progress = ConcurrentHashMap<String, JSONObject>()

    /**
     * Shared monitor for read-modify-write of meta.json. savePlace holds it while calling
     * writeMeta, which takes it again; JVM monitors are reentrant, so this does not deadlock.
     */
    @JvmField
    val metaLock = Any()

    @JvmField
    val defaultHeaders = mapOf("Cache-Control" to "no-cache")

    /** Ответ с ошибкой для запроса id; reason — ошибка с понятным пользователю текстом. */
    @JvmStatic
    fun errorJson(id: String, e: Throwable): JSONObject {
        // The message is cut to 200 characters. A null message falls back to the generic error
        // text. reason is true only for TextException.
        return JSONObject().put("id", id)
            .put("error", (e.message ?: LocaleResources.getFormattedString(R.string.ms_oshibka)).take(200))
            .put("reason", e is TextException)
    }

    @JvmStatic
    fun sameOriginUrl(base: String, url: String): String? {
        return try {
            val baseUri = URI(base)
            // Путь от корня ("/...") дописываем к адресу сервера; "//host" и ссылки со схемой проверяются ниже.
            val resolvedBase = if (url.startsWith("/", false) && !url.startsWith("//", false)) {
                (Regex("^https://[^/]+").find(base)?.value ?: "") + url
            } else url
            // A relative URL without a leading slash, or a "//host" URL, has no scheme here, so
            // the https check fails and null is returned.
            val uri = URI(resolvedBase)
            val ok = uri.scheme.orEmpty().lowercase(Locale.ROOT) == "https" &&
                uri.host.orEmpty().lowercase(Locale.ROOT) == baseUri.host.orEmpty().lowercase(Locale.ROOT) &&
                ((if (uri.port == -1) 443 else uri.port)) == ((if (baseUri.port == -1) 443 else baseUri.port)) &&
                uri.rawUserInfo == null
            if (ok) uri.toASCIIString() else null
        } catch (e: Exception) { null }
    }

    /**
     * Performs one request and returns status, content type, the Location header and the body.
     * Redirects are returned to the caller rather than followed. Network errors other than
     * SSLException propagate to the caller unchanged.
     */
    fun httpRequest(
        server: LibraryEntry, rawUrl: String, methodRaw: String, body: String?,
        acceptRaw: String?, timeoutMsRaw: Int, flags: Int,
    ): ThreadRef {
        // Биты flags: 0x40 — с авторизацией, 0x80 — предел ответа 16 МБ вместо 40 МБ.
        val withAuth = flags and (1 shl 6) != 0
        // Examples: fetchImage passes 64 (auth, 40 MB); proxyRequest passes 64 or 128 = 192 (auth,
        // 16 MB); login passes 128 (no auth header, 16 MB).
        val maxBytes = if (flags and (1 shl 7) != 0) 16 * 1024 * 1024 else 40 * 1024 * 1024
        // The origin check runs before any connection is opened, so a foreign URL never reaches
        // the network.
        val url = sameOriginUrl(server.base, rawUrl)
            ?: throw TextException(LocaleResources.getFormattedString(R.string.ms_server_prislal_ssylku_na_chuzhoy_adres))
        val con = URL(url).openConnection() as HttpURLConnection
        try {
            con.instanceFollowRedirects = false
            con.connectTimeout = 15000
            // The caller's timeout is clamped, so 0 becomes 1 s and 600000 becomes 180 s. The
            // connect timeout is fixed at 15 s.
            con.readTimeout = timeoutMsRaw.coerceIn(1000, 180000)
            con.requestMethod = methodRaw
            con.setRequestProperty("Accept", acceptRaw ?: "application/json")
            con.setRequestProperty("User-Agent", "Garvevia-Android/1.30.0")
            if (withAuth) {
                authHeader(server.kind, server.login, server.password, accessToken)?.let {
                    con.setRequestProperty(it.first, it.second)
                }
            }
            // A body is always sent as JSON, and it is written before responseCode is read,
            // because reading the status sends the request.
            if (body != null) {
                con.doOutput = true
                con.setRequestProperty("Content-Type", "application/json")
                con.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
            }
            val status = con.responseCode
            // Content-Length is -1 when unknown, which passes this check; the loop below then
            // enforces the limit while reading.
            if (con.contentLengthLong > maxBytes) {
                throw IllegalStateException(LocaleResources.getFormattedString(R.string.ms_slishkom_bolshoy_otvet))
            }
            // Error statuses are read from the error stream so the caller still gets the server's
            // error body. A missing stream yields an empty array.
            val bytes = (if (status >= 400) con.errorStream else con.inputStream)?.use { stream ->
                val bytes = ByteArrayOutputStream()
                val buf = ByteArray(65536)
                while (true) {
                    val n = stream.read(buf)
                    if (n < 0) break
                    bytes.write(buf, 0, n)
                    // The limit is checked after each 64 KB read, so memory stays bounded even
                    // when the server lies about or omits the length.
                    if (bytes.size() > maxBytes) throw IllegalStateException(
                        LocaleResources.getFormattedString(R.string.ms_slishkom_bolshoy_otvet))
                }
                bytes.toByteArray()
            } ?: ByteArray(0)
            // Only the bare media type is kept, lowercased: "Image/PNG; charset=x" becomes
            // "image/png". fetchImage relies on this lowercase form.
            val type = (con.contentType ?: "").substringBefore(';').trim().lowercase(Locale.ROOT)
            return ThreadRef(status, type, con.getHeaderField("Location") ?: "", bytes)
        } catch (e: SSLException) {
            throw TextException(LocaleResources.getFormattedString(R.string.ms_telefon_ne_prinyal_sertifikat_servera))
        } finally {
            // Runs on success and on every failure path, releasing the connection.
            con.disconnect()
        }
    }

    fun sliceString(bytes: ByteArray, from: Int, to: Int): String {
        // Returns "" when the array is shorter than the end index, so magic-byte comparisons on
        // short bodies simply fail instead of throwing.
        if (bytes.size < to) return ""
        return String(bytes, from, to - from, Charsets.US_ASCII)
    }

    /**
     * Returns -1 past the end, a value no magic byte can match, so a 1-byte body never reads out
     * of bounds.
     */
    fun byteAt(index: Int, bytes: ByteArray): Int = if (index >= bytes.size) -1 else bytes[index].toInt() and 0xff

    /** Заголовок авторизации: токен из логина важнее всего, потом ключ Komga, потом логин/пароль. */
    fun authHeader(kind: String, login: String, password: String, jwt: String): Pair<String, String>? {
        // Examples: jwt "t" gives "Bearer t"; Komga with empty login and password "k" gives
        // "X-API-Key: k"; login "u" with password "p" gives Basic with the Base64 of "u:p"; all
        // empty gives null and no header.
        return when {
            jwt.isNotEmpty() -> Pair("Authorization", "Bearer $jwt")
            kind == "komga" && login.isEmpty() && password.isNotEmpty() -> Pair("X-API-Key", password)
            login.isNotEmpty() || password.isNotEmpty() -> {
                val token = Base64.getEncoder().encodeToString(("$login:$password").toByteArray(Charsets.UTF_8))
                Pair("Authorization", "Basic $token")
            }
            else -> null
        }
    }

    fun normalizeBaseUrl(input: String): String {
        val raw = input.trim()
        if (raw.isEmpty()) throw IllegalArgumentException(LocaleResources.getFormattedString(R.string.ms_ukazhite_adres_servera))
        val schemeMatcher = Pattern.compile("^[a-zA-Z][a-zA-Z0-9+.-]*://")
        val candidate = if (schemeMatcher.matcher(raw).find()) raw else "https://$raw"
        val uri = try {
            URI(candidate)
        } catch (e: Exception) {
            throw IllegalArgumentException(LocaleResources.getFormattedString(R.string.ms_eto_ne_pohozhe_na_adres_servera))
        }
        val scheme = uri.scheme.orEmpty().lowercase(Locale.ROOT)
        when (scheme) {
            "https" -> { /* как просили — этак и берём */ }
            "http" -> throw IllegalArgumentException(LocaleResources.getFormattedString(R.string.ms_telefon_hodit_na_server_tolko_po_https))
            else -> throw IllegalArgumentException(LocaleResources.getFormattedString(R.string.ms_nuzhen_adres_https))
        }
        // Credentials embedded in the address are refused, so they can only come from the login
        // and password fields.
        if (uri.rawUserInfo != null) throw IllegalArgumentException(LocaleResources.getFormattedString(R.string.ms_login_i_parol_v_svoih_polyah_ne_v_adrese))
        val host = uri.host.orEmpty().lowercase(Locale.ROOT)
        if (host.isEmpty()) throw IllegalArgumentException(LocaleResources.getFormattedString(R.string.ms_eto_ne_pohozhe_na_adres_servera))
        val port = if (uri.port == -1 || uri.port == 443) "" else ":${uri.port}"
        // Путь сохраняем, служебные хвосты (graphql, api/v1) отрезаем.
        val path = (uri.rawPath ?: "").replace(Regex("/+$"), "")
            .replace(Regex("/(api/graphql|graphql|api/v\\d)$", RegexOption.IGNORE_CASE), "")
        return "https://$host$port$path"
    }

    /** Сервер из памяти, а если его там нет — из настроек. */
    @JvmStatic
    fun currentServer(ctx: Context): LibraryEntry? {
        // Memory wins, so a server set by configureServer is used even if preferences hold
        // another.
        serverConfig?.let { return it }
        return loadServerPrefs(ctx)
    }

    /**
     * Without a server it returns {"server": null}. The id is the same 10-character hash prefix
     * that buildKey and queueDownload's meta use, so downloads can be matched to this server.
     */
    fun serverInfo(ctx: Context): JSONObject {
        val c = currentServer(ctx) ?: return JSONObject().put("server", JSONObject.NULL)
        return JSONObject().put(
            "server",
            JSONObject()
                .put("kind", c.kind)
                .put("base", c.base)
                .put("login", c.login)
                .put("password", c.password.isNotEmpty()) // сам пароль в лицо не кидаем
                .put("id", ThumbnailCache.hashUri(c.base).take(10)),
        )
    }

    /**
     * Errors are returned as {"error": text} rather than thrown. On success the in-memory server
     * is replaced and serverInfo is returned.
     */
    fun configureServer(ctx: Context, request: JSONObject): JSONObject {
        val kind = request.optString("kind")
        if (!SERVER_KINDS.contains(kind)) {
            return JSONObject().put("error", LocaleResources.getFormattedString(R.string.ms_vyberite_vid_servera_suwayomi_ili_komga))
        }
        val base = try {
            normalizeBaseUrl(request.optString("address"))
        } catch (e: IllegalArgumentException) {
            return JSONObject().put("error", e.message)
        }
        // The login is trimmed and cut to 200 characters; the password is cut to 500 characters
        // but not trimmed.
        val login = request.optString("login").trim().take(200)
        // Пока не прислали пароль — помним его от прошлого раза (из того же адреса).
        var password = if (request.has("password") && !request.isNull("password")) request.optString("password").take(500) else null
        val config = try {
            val previous = loadServerPrefs(ctx)
            if (password == null) {
                // An absent or JSON-null password reuses the saved one only when the base is
                // unchanged. A saved non-empty password with a different base raises an error
                // instead. With nothing saved, or an empty saved password, the password becomes
                // "".
                password = previous?.let { if (it.password.isNotEmpty() && it.base != base) throw TextException(LocaleResources.getFormattedString(R.string.ms_adres_drugoy_vvedite_parol_esche_raz)) ; it.password } ?: ""
            }
            LibraryEntry(kind, base, login, password)
        } catch (e: TextException) {
            return JSONObject().put("error", e.message)
        }
        serverConfig = config
        // Dropping the token means a token from the previous server is never sent to the new one.
        accessToken = ""
        return serverInfo(ctx)
    }

    // === путь к главе на телефоне и её мета-файл ===

    /** Папка скачанной главы. */
    @JvmStatic
    fun mangaDir(ctx: Context, key: String): File = File(File(ctx.filesDir, "manga"), key)

    /** Кладём главу в очередь на скачивание. */
    fun queueDownload(ctx: Context, request: JSONObject): JSONObject {
        // Validates before any side effect: a server is needed, the chapter and pages must be
        // present, there must be 1 to 2000 pages, all on the server's origin, and the chapter id
        // must be valid. Any failure returns {"error": text} and queues nothing.
        val server = currentServer(ctx)
            ?: return JSONObject().put("error", LocaleResources.getFormattedString(R.string.ms_server_ne_nastroen))
        val kind = server.kind
        val base = server.base
        val chapter = request.optJSONObject("chapter")
            ?: return JSONObject().put("error", LocaleResources.getFormattedString(R.string.ms_net_glavy))
        val series = request.optJSONObject("series") ?: JSONObject()
        val pages = request.optJSONArray("pages")
            ?: return JSONObject().put("error", LocaleResources.getFormattedString(R.string.ms_net_stranits))
        if (pages.length() == 0 || pages.length() > 2000) {
            return JSONObject().put("error", LocaleResources.getFormattedString(R.string.ms_u_glavy_net_stranits))
        }
        // Все ссылки должны быть с адреса, который вы подключили.
        for (i in pages.length() - 1 downTo 0) {
            // One foreign page URL rejects the whole chapter. The cover below is handled more
            // softly.
            if (sameOriginUrl(base, pages.optString(i)) == null) return JSONObject().put("error", LocaleResources.getFormattedString(R.string.ms_server_prislal_ssylku_na_chuzhoy_adres))
        }
        val key = try { buildKey(base, kind, chapter.optString("id")) } catch (e: IllegalArgumentException) { return JSONObject().put("error", e.message) }
        // A key already in progress is reported as success without a second job, so repeated taps
        // do not queue duplicates.
        if (progress.containsKey(key)) return JSONObject().put("ok", true).put("key", key) // уже качается
        // A missing or foreign cover is silently dropped rather than failing the request.
        val cover = request.optString("cover").takeIf { it.isNotEmpty() && sameOriginUrl(base, it) != null }
        val meta = JSONObject()
            .put("key", key)
            .put("kind", kind)
            .put("server", ThumbnailCache.hashUri(base).take(10))
            .put("series", JSONObject().put("id", series.optString("id").take(64)).put("title", series.optString("title").take(300)))
            .put("chapter", JSONObject()
                .put("id", chapter.optString("id").take(64))
                .put("title", chapter.optString("title").take(300))
                .put("number", chapter.opt("number") ?: JSONObject.NULL))
            .put("total", pages.length())
        // The initial state is "wait" with got 0, the same shape listDownloads later overlays onto
        // meta.
        val state = JSONObject().put("event", "dl").put("key", key).put("state", "wait").put("got", 0).put("total", pages.length())
        progress[key] = state
        // A cancellation left over from an earlier run of this key must not stop the new one.
        cancelledKeys.remove(key)
        // A copy is posted so the event is detached from the state object that progress and the
        // downloader keep.
        postToMain(JSONObject(state.toString()))
        // The single-thread executor runs chapters one after another in queue order.
        downloadExecutor.execute(ChapterDownloader(ctx, server, key, meta, pages, cover, state))
        return JSONObject().put("ok", true).put("key", key)
    }

    /** Расширение файла по MIME-типу. */
    @JvmStatic
    fun extensionForMime(mime: String): String = when (mime.lowercase(Locale.ROOT)) {
        "image/png" -> "png"
        "image/webp" -> "webp"
        "image/gif" -> "gif"
        "image/avif" -> "avif"
        "image/bmp" -> "bmp"
        else -> "jpg"
    }

    /** Ключ главы: хеш адреса сервера, буква вида сервера и номер главы в нижнем регистре. */
    fun buildKey(base: String, kind: String, chapterId: String): String {
        // The id is checked before use because it becomes part of a folder name. Example: "Ch_12"
        // on Suwayomi gives a key ending in "-s-ch_12"; "A1" and "a1" give the same key.
        if (!Regex("^[A-Za-z0-9_-]{1,64}$").matches(chapterId)) {
            throw IllegalArgumentException(LocaleResources.getFormattedString(R.string.ms_neponyatnyy_nomer_glavy_na_servere))
        }
        val serverId = ThumbnailCache.hashUri(base).take(10)
        // Any kind other than "komga" gets "s"; callers pass only kinds from SERVER_KINDS.
        val kindLetter = if (kind == "komga") "k" else "s"
        return serverId + "-" + kindLetter + "-" + chapterId.lowercase(Locale.ROOT)
    }

    /** Скачанные главы с прочитанными мета-файлами и текущим ходом скачивания. */
    @JvmStatic
    fun listDownloads(context: Context): JSONArray {
        // A missing manga folder yields an empty array.
        val files = File(context.filesDir, "manga").listFiles() ?: emptyArray()
        val dirs = ArrayList<File>()
        for (file in files) {
            // Only folders whose names match KEY_PATTERN are listed, so stray files and folders
            // are ignored.
            if (file.isDirectory && KEY_PATTERN.matches(file.name)) {
                dirs.add(file)
            }
        }
        val items = ArrayList<JSONObject>()
        for (dir in dirs) {
            val meta = readMeta(dir) ?: continue
            // Live state and page count from progress replace the stored ones while a download is
            // running. Folders whose meta cannot be read were skipped above.
            progress[dir.name]?.let { meta.put("state", it.optString("state")).put("got", it.optInt("got")) }
            items.add(meta)
        }
        return JSONArray(items.sortedWith(MetaComparator(5)))
    }

    /**
     * Any failure, such as a missing file or broken JSON, gives null; callers treat that as no
     * chapter.
     */
    @JvmStatic
    fun readMeta(dir: File): JSONObject? {
        return try {
            JSONObject(File(dir, "meta.json").readText(Charsets.UTF_8))
        } catch (e: Exception) {
            null
        }
    }

    /** MIME-тип по расширению имени файла. */
    @JvmStatic
    fun mimeForName(name: String): String = when (name.substringAfterLast('.', name)) {
        "bmp" -> "image/bmp"
        "gif" -> "image/gif"
        "png" -> "image/png"
        "avif" -> "image/avif"
        "webp" -> "image/webp"
        else -> "image/jpeg"
    }

    /** Распознавание текста на странице n скачанной главы; ответ приходит по id. */
    fun recognizePage(context: Context, id: String, request: JSONObject) {
        val key = request.optString("key")
        val index = request.optInt("n", -1)
        // The key is checked against KEY_PATTERN before it becomes a folder path, so a key like
        // "../x" is never opened.
        val meta = if (KEY_PATTERN.matches(key)) readMeta(mangaDir(context, key)) else null
        // A missing n defaults to -1, and an out-of-range index gives null, so both end in the "no
        // such page" reply.
        val page = meta?.optJSONArray("pages")?.optJSONObject(index)
        if (page == null) {
            postToMain(JSONObject().put("id", id).put("error", LocaleResources.getFormattedString(R.string.ms_net_takoy_stranitsy)))
            return
        }
        val dir = mangaDir(context, key)
        // The page index is 0-based but the file number is 1-based: n = 0 gives "ocr-001.json".
        val ocrFile = File(dir, String.format("ocr-%03d.json", index + 1))
        ImageTextScanner.markPending("NmnManga")
        ImageTextScanner.recognizeAsync(PageOcrTask(ocrFile, context, dir, page, 1), OcrReply(3, id))
    }

    /**
     * Each block carries its box, a vertical flag and two parallel arrays: lines[i] is the text
     * whose box is lineBoxes[i].
     */
    @JvmStatic
    fun ocrJson(result: WrappedText): JSONObject {
        val blocks = JSONArray()
        for (block in result.lines.map { it as TextLayout }) {
            val lines = JSONArray()
            val lineBoxes = JSONArray()
            for (line in block.blocks.map { it as LineGroup }) {
                lines.put(line.text)
                lineBoxes.put(boxJson(line.metrics))
            }
            blocks.put(JSONObject().put("box", boxJson(block.bounds)).put("vertical", block.vertical).put("lines", lines)
                .put("lineBoxes", lineBoxes))
        }
        return JSONObject().put("w", result.maxChars).put("h", result.maxLines).put("ocrStatus", "ready")
            .put("blocks", blocks).put("v", 1)
    }

    /**
     * The box is stored as rounded [left, top, right, bottom].
     */
    fun boxJson(box: OcrBox): JSONArray {
        return JSONArray().put(Math.round(box.left)).put(Math.round(box.top)).put(Math.round(box.right))
            .put(Math.round(box.bottom))
    }

    /** Запоминает место чтения главы и время последнего чтения. */
    fun savePlace(context: Context, request: JSONObject) {
        val key = request.optString("key")
        // Invalid keys and chapters without meta are ignored silently.
        if (!KEY_PATTERN.matches(key)) return
        val dir = mangaDir(context, key)
        // The lock spans read, change and write, so a concurrent writer cannot slip in and lose
        // this update.
        synchronized(metaLock) {
            val meta = readMeta(dir) ?: return
            val page = request.optInt("page")
            // A negative page is stored as 0; a missing page or done defaults to 0 and false.
            meta.put("place", JSONObject().put("page", if (page < 0) 0 else page).put("done", request.optBoolean("done")))
            meta.put("readAt", System.currentTimeMillis())
            writeMeta(dir, meta)
        }
    }

    /** Пишет мета-файл через временный файл и переименование. */
    @JvmStatic
    fun writeMeta(dir: File, meta: JSONObject) {
        // The new content is written to meta.json.part and then renamed over meta.json.
        synchronized(metaLock) {
            val part = File(dir, "meta.json.part")
            part.writeText(meta.toString())
            // If the rename fails, the old file is deleted and the rename tried once more.
            if (!part.renameTo(File(dir, "meta.json"))) {
                File(dir, "meta.json").delete()
                part.renameTo(File(dir, "meta.json"))
            }
        }
    }

    /**
     * Returns null unless both a base and a known kind are stored; a missing login or password
     * becomes "".
     */
    fun loadServerPrefs(context: Context): LibraryEntry? {
        val prefs = context.applicationContext.getSharedPreferences("nmn_manga", Context.MODE_PRIVATE)
        val base = prefs.getString("base", null) ?: return null
        val kind = prefs.getString("kind", null)?.takeIf { SERVER_KINDS.contains(it) } ?: return null
        return LibraryEntry(kind, base, prefs.getString("login", "") ?: "", prefs.getString("password", "") ?: "")
    }

    /**
     * The handler is created on first use. Events are serialized as they stand when posted.
     */
    @JvmStatic
    fun postToMain(event: JSONObject) {
        (mainHandlerProvider.value as Handler).post(MessageRunnable(14, event))
    }

    /** Вход в Suwayomi по логину и паролю: получаем токен доступа. */
    @Synchronized
    @JvmName("login2")
    fun login(server: LibraryEntry): LoginResult {
        // Only Suwayomi with a login can log in; everything else returns MISSING without a
        // request.
        if (server.kind == "suwayomi" && server.login.isNotEmpty()) {
            // The token is cleared first, so a rejected login leaves no stale token behind.
            accessToken = ""
            val request = JSONObject()
                .put("query",
                    "mutation \u0412\u0445\u043e\u0434(\$u: String!, \$p: String!) { login(input: { username: \$u, password: \$p }) { accessToken } }")
                .put("variables", JSONObject().put("u", server.login).put("p", server.password))
            // Flags 128 send no auth header and cap the reply at 16 MB.
            val response = httpRequest(server, server.base + "/api/graphql", "POST", request.toString(), null, 30000, 128)
            val status = response.refCount
            // refCount is read as the HTTP status. A non-2xx status, unparsable JSON or a missing
            // data.login.accessToken all give "" and so REJECTED.
            val token = if (status in 200..299) {
                try {
                    JSONObject(String(response.thread as ByteArray, Charsets.UTF_8)).optJSONObject("data")
                        ?.optJSONObject("login")?.optString("accessToken", "") ?: ""
                } catch (e: Exception) {
                    ""
                }
            } else ""
            if (token.isEmpty()) return LoginResult.REJECTED
            accessToken = token
            return LoginResult.OK
        }
        return LoginResult.MISSING
    }

    /**
     * Returns the MIME type and bytes of an image, or throws IllegalStateException with
     * user-facing text.
     */
    fun fetchImage(server: LibraryEntry, url: String): Pair<String, ByteArray> {
        var response = httpRequest(server, url, "GET", null, "image/*,*/*;q=0.5", 120000, 64)
        // For Suwayomi with a login, a 401 or 403 triggers one login and one retry. Other kinds
        // get no retry.
        if ((response.refCount == 401 || response.refCount == 403) && server.kind == "suwayomi" && server.login.isNotEmpty()) {
            if (login(server) == LoginResult.OK) response = httpRequest(server, url, "GET", null, "image/*,*/*;q=0.5", 120000, 64)
        }
        val status = response.refCount
        val bytes = response.thread as ByteArray
        // Checked after the retry, so this fires only when access is still refused.
        if (status == 401 || status == 403) throw IllegalStateException(LocaleResources.getFormattedString(R.string.ms_server_ne_pustil_k_kartinke_proverte_vhod))
        if (status !in 200..299) throw IllegalStateException(LocaleResources.getFormattedString(R.string.ms_server_otvetil_1_s, status))
        if (bytes.isEmpty()) throw IllegalStateException(LocaleResources.getFormattedString(R.string.ms_server_otdal_pustuyu_kartinku))
        // A server type starting with "image/" is trusted as is. Otherwise the type is sniffed
        // from the leading bytes, and a body matching nothing is rejected.
        val mime = (response.lock as String).takeIf { it.startsWith("image/", false) } ?: when {
            // Тип не пришёл — узнаём по магическим байтам.
            byteAt(0, bytes) == 0xff && byteAt(1, bytes) == 0xd8 -> "image/jpeg"
            byteAt(0, bytes) == 0x89 && byteAt(1, bytes) == 0x50 && byteAt(2, bytes) == 0x4e && byteAt(3, bytes) == 0x47 -> "image/png"
            // WebP is a RIFF container with "WEBP" at bytes 8–11.
            sliceString(bytes, 0, 4) == "RIFF" && sliceString(bytes, 8, 12) == "WEBP" -> "image/webp"
            sliceString(bytes, 0, 3) == "GIF" -> "image/gif"
            // Bytes 4–11 of an ISOBMFF file hold "ftyp" and the brand; a prefix check on "ftypavi"
            // accepts both "avif" and "avis".
            sliceString(bytes, 4, 12).startsWith("ftypavi", false) -> "image/avif" // ISOBMFF
            sliceString(bytes, 0, 2) == "BM" -> "image/bmp"
            else -> throw IllegalStateException(LocaleResources.getFormattedString(R.string.ms_server_otdal_ne_kartinku))
        }
        return Pair(mime, bytes)
    }

    /**
     * Единичный запрос к настроенному серверу: только если url с того же адреса,
     * который вы подключили.
     */
    fun proxyRequest(ctx: Context, request: JSONObject): JSONObject {
        // Errors are thrown here rather than returned as JSON; callers can turn them into replies
        // with errorJson.
        val server = currentServer(ctx) ?: throw IllegalStateException(LocaleResources.getFormattedString(R.string.ms_server_ne_nastroen))
        val method = request.optString("method", "GET").uppercase(Locale.ROOT)
        // Only GET, POST and PATCH pass; the method is uppercased first, so "get" is accepted.
        if (method !in setOf("GET", "POST", "PATCH")) throw IllegalArgumentException(LocaleResources.getFormattedString(R.string.ms_neponyatnyy_zapros))
        val body = if (request.has("body") && !request.isNull("body")) request.optString("body") else null
        // An empty accept, or one of 200 characters or more, falls back to JSON in httpRequest.
        val accept = request.optString("accept").takeIf { it.isNotEmpty() && it.length < 200 }
        // Flags 192 mean auth and a 16 MB cap. The timeout defaults to 30 s and is clamped in
        // httpRequest.
        val response = httpRequest(server, request.optString("url"), method, body, accept, request.optInt("ms", 30000), 64 or 128)
        // Unlike fetchImage, a 401 is returned as it is, with no login retry. The body is always
        // decoded as UTF-8 text and the Location is cut to 500 characters.
        return JSONObject()
            .put("status", response.refCount)
            .put("type", response.lock)
            .put("location", (response.pending as String).take(500))
            .put("text", String(response.thread as ByteArray, Charsets.UTF_8))
    }

}
