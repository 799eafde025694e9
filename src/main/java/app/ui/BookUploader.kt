/*
 * Sends a book file to the reading server and turns the outcome into an ImportState for the UI.
 * checkAndUpload is the entry point. It needs a token, then asks the server's "/known" endpoint
 * whether the book's sha256 is already there, and for a PDF it also tries the remembered archive
 * hash. Otherwise it streams the file as a multipart POST through postFile. A PDF that is very
 * large, already mapped or answered with asManga goes to upload, which builds a zip archive on the
 * device, swaps the pending entry, records the PDF→archive hash pair and re-enters checkAndUpload.
 * The ConnectionHandle is shared by all of them: its cancelled flag is polled between steps, and
 * its connection field holds the live HTTP connection only while postFile runs.
 */
package app.ui

import `fun`.garvevia.app.R
import app.ui.AbstractHolder as Import
import app.ui.AppUtilsKt.buildFileName
import app.ui.AppUtilsKt.fileTooLargeMessage
import app.ui.AppUtilsKt.maxSizeForFormat
import app.ui.Placeholder as Progress
import org.json.JSONArray
import org.json.JSONObject
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL
import java.net.UnknownHostException

/**
 * serverUrlSource and tokenSource are called as functions on every checkAndUpload, so a changed
 * server address or a new login is used without rebuilding the uploader.
 */
class BookUploader(
    @JvmField val inbox: DownloadCache,
    private val serverUrlSource: ReadingImportTask,
    private val tokenSource: ReadingImportTask,
    private val logger: LogFunction,
    private val downloader: PdfToArchive,
    private val pdfCatalog: SleepController,
) {

    /**
     * Supplies fetchedAt for the archive entry that upload creates.
     */
    @JvmField val clock: () -> Long = { System.currentTimeMillis() }

    /** The inbox, whose pending entry a resumed import uploads. */
    @JvmField val source: DownloadCache = inbox

    /** Uploads a pending entry; the name the import screen's callbacks use for checkAndUpload. */
    fun start(book: PendingDownload, handle: ConnectionHandle, onProgress: Function1<Import, Unit>): ImportState =
        checkAndUpload(book, handle, onProgress)

    /** PDF собирается на устройстве в архив-мангу, затем архив уходит на сервер. */
    fun upload(book: PendingDownload, handle: ConnectionHandle, onProgress: Function1<Import, Unit>, mode: DisplayMode): ImportState {
        // A cancel before conversion drops the pending PDF and returns DefaultHolder, the same
        // result every cancel path in this class returns.
        if (handle.cancelled) { inbox.deletePending(book); return DefaultHolder.INSTANCE }
        onProgress(ConvertingState(0, 0, mode))

        val dir = inbox.directory
        dir.mkdirs()
        // The name comes from the nanosecond timer in hex, so each conversion gets a fresh file in
        // the inbox directory.
        val file = File(dir, "book-${java.lang.Long.toHexString(System.nanoTime())}.bin")
        // Пока идёт сборка, путь файла отмечен в общем наборе.
        val busyFiles = DownloadCache.activeFiles
        // The path is added before convert starts and removed in finally, so it stays marked for
        // exactly as long as the converter may write it, even if convert throws.
        busyFiles.add(file.absolutePath)
        val result = try {
            val converted = downloader.invoke(
                book.file, file,
                { handle.cancelled },
                { done: Int, total: Int -> onProgress(ConvertingState(done, total, mode)) },
            )
            // Any result other than FileResult2 leaves only a partial output, which is deleted
            // while the path is still marked busy.
            if (converted !is FileResult2) file.delete()
            converted
        } finally {
            busyFiles.remove(file.absolutePath)
        }

        // An abandoned conversion counts as a cancel and removes the pending PDF; a
        // FailResult3 keeps it pending.
        val converted = when (result) {
            Defaults.instance -> { inbox.deletePending(book); return DefaultHolder.INSTANCE }
            is FailResult3 -> return Failure(result.message, false)
            else -> result as FileResult2
        }

        // An archive over the manga limit is deleted and the PDF entry stays in the inbox.
        val limit = maxSizeForFormat("manga")
        if (converted.size > limit) {
            converted.file.delete()
            val msgTooLarge = fileTooLargeMessage(limit)
            return Failure(msgTooLarge, false)
        }
        // pdfPattern strips only a trailing ".pdf": "Atlas.pdf" becomes "Atlas", while "a.pdf.txt"
        // is unchanged.
        val baseName = buildFileName(pdfPattern.replace(book.name, ""), "manga")
        val cleanName = converted.size; val maxPages = converted.sha256; val lastProgress = converted.file
        // The new entry describes the archive: its size, sha256 and file come from the conversion,
        // and waitFor is null.
        val uploader = PendingDownload(
            baseName, "application/zip", "manga",
            cleanName, maxPages, lastProgress,
            clock(), null
        )
        // The archive entry is saved before the source PDF is deleted, so a failed save still
        // leaves the PDF on disk.
        inbox.savePending(uploader)
        book.file.delete()

        // Сопоставление PDF→архив: последние 200 пар, запись через временный файл.
        val uriScheme = pdfCatalog.host as File; val uriHost = book.sha256; val uriPath = uploader.sha256
        // An older pair for the same PDF is dropped and the new one is appended last, so
        // takeLast(200) always keeps it. With 200 stored pairs and a new PDF, the oldest pair
        // falls off and 200 remain.
        val pairs = (pdfCatalog.loadPairs() as List<Pair<String, String>>).filter { it.first != uriHost } + Pair(uriHost, uriPath)
        val array = JSONArray()
        for ((pdfSha, archiveSha) in pairs.takeLast(200)) {
            array.put(JSONArray().put(pdfSha).put(archiveSha))
        }
        // The JSON is written to a ".tmp" sibling and then renamed. If renameTo returns false, the
        // old file is deleted and the rename is retried. Errors are swallowed: the catalog only
        // lets a later run skip conversion.
        try {
            uriScheme.parentFile?.mkdirs()
            val tmp = File(uriScheme.path + ".tmp")
            tmp.writeText(array.toString(), Charsets.UTF_8)
            if (!tmp.renameTo(uriScheme)) {
                uriScheme.delete()
                tmp.renameTo(uriScheme)
            }
        } catch (_: Exception) {
        }
        // The archive entry has kind "manga", so the PDF branches in checkAndUpload are skipped
        // and conversion cannot repeat.
        return checkAndUpload(uploader, handle, onProgress)
    }

    /** Ошибку HTTP-приёмки — в читаемое решение. */
    fun mapFailure(failure: FailResult, book: PendingDownload, options: String): ImportState = when (failure.why) {
        // A refused epub or txt is kept for opening on the device, with waitFor cleared; any other
        // refused kind becomes a Failure.
        CallState.REFUSED ->
            if (book.kind in supportedExtensions) LocalState(PendingDownload.withWaitFor(book, null))
            else Failure(failure.message, true)
        // The entry is re-saved with waitFor set to the hex SHA-256 of options, which
        // checkAndUpload passes as the token. A blank token instead stores "".
        CallState.AUTH -> {
            inbox.savePending(PendingDownload.withWaitFor(book, UpdateManager.sha256Hex(options.toByteArray(Charsets.UTF_8))))
            NeedLogin(failure.message, true)
        }
        // BUSY comes from 429 and from codes of 500 and above in postFile. OFFLINE and OTHER come
        // from exceptions thrown in checkAndUpload.
        CallState.BUSY -> Failure(failure.message, true)
        CallState.OFFLINE -> Failure(failure.message, false)
        CallState.OTHER -> Failure(failure.message, false)
        // Cancel removes the pending entry, matching the cancel checks in checkAndUpload and
        // upload.
        CallState.CANCELLED -> {
            inbox.deletePending(book)
            DefaultHolder.INSTANCE
        }
    }

    /**
     * The token is read once and used for the lookups, the POST and mapFailure.
     */
    fun checkAndUpload(metadataUrl: PendingDownload, handle: ConnectionHandle, onProgress: Function1<Import, Unit>): ImportState {
        val defaultMode = DisplayMode.PICTURES
        val failResult = DefaultHolder.INSTANCE
        val token = tokenSource() as String

        // Without a token, the entry is saved with waitFor "" and NeedLogin is returned before any
        // network call.
        if (token.isBlank()) {
            inbox.savePending(PendingDownload.withWaitFor(metadataUrl, ""))
            return NeedLogin("", false)
        }
        // With a token present, any waitFor marker from an earlier login wait is cleared in the
        // saved entry.
        if (metadataUrl.waitFor != null) inbox.savePending(PendingDownload.withWaitFor(metadataUrl, null))
        // Trailing slashes are trimmed, so server addresses with and without a final "/" give the
        // same endpoint.
        val alarmCancelled = "${(serverUrlSource() as String).trimEnd('/')}/api/v1/reading/books"

        if (handle.cancelled) { inbox.deletePending(metadataUrl); return failResult }
        onProgress(Progress.first)

        // A known book opens at once and the inbox directory is cleared; either Empty result falls
        // through to the upload.
        val decoded = lookupPageMatch("$alarmCancelled/known", token, metadataUrl.sha256, logger, handle)
        when (decoded) {
            is FoundResult -> { inbox.clearDirectory(); return OpenBook(decoded.book) }
            is FailedResult -> return mapFailure(decoded.reason, metadataUrl, token)
            Empty.FIRST, Empty.SECOND -> {}
        }

        if (metadataUrl.kind == "pdf") {
            // The stored pair points to the archive built earlier from this PDF; if the server
            // knows that archive, the book opens without a new conversion.
            val mappedUri = (pdfCatalog.loadPairs() as List<Pair<String, String>>).firstOrNull { it.first == metadataUrl.sha256 }?.second
            if (mappedUri != null) {
                when (val mappedLookup = lookupPageMatch("$alarmCancelled/known", token, mappedUri, logger, handle)) {
                    is FoundResult -> { inbox.clearDirectory(); return OpenBook(mappedLookup.book) }
                    is FailedResult -> return mapFailure(mappedLookup.reason, metadataUrl, token)
                    Empty.FIRST, Empty.SECOND -> {}
                }
            }

            // A PDF over 100,000,000 bytes, e.g. one of 150,000,000, is never posted raw and is
            // converted in BIG mode.
            if (metadataUrl.size > 100000000L) {
                return upload(metadataUrl, handle, onProgress, DisplayMode.BIG)
            }
            // The server did not know the mapped archive, so the PDF is converted again in
            // PICTURES mode without trying the raw file.
            if (mappedUri != null) return upload(metadataUrl, handle, onProgress, defaultMode)
        }

        // Last cancel check before a connection is opened.
        if (handle.cancelled) { inbox.deletePending(metadataUrl); return failResult }

        val size: Long = metadataUrl.size
        onProgress(UploadProgress(0L, size))

        val googleAuthManager = metadataUrl.name
        val localBoundary = metadataUrl.mime.ifBlank { "application/octet-stream" }
        val audioManager = "----nmn${System.nanoTime()}"
        // CR, LF and quotes are removed so neither value can end a header line or close the quoted
        // filename early.
        val safeName = googleAuthManager.replace("\r", "").replace("\n", "").replace("\"", "")
        val utils = localBoundary.replace("\r", "").replace("\n", "")
        val fullName = "--$audioManager\r\nContent-Disposition: form-data; name=\"file\"; filename=\"$safeName\"\r\nContent-Type: $utils\r\n\r\n".toByteArray(Charsets.UTF_8)
        val tail = "\r\n--$audioManager--\r\n".toByteArray(Charsets.UTF_8)
        // The exact body length: a 150-byte header, a 1,000-byte file and a 40-byte tail give
        // 1,190. postFile streams with this fixed length, so the file must hold exactly size
        // bytes.
        val dataManager: Long = fullName.size + size + tail.size

        val response: AppUtilsKt = try {
            postFile(
                alarmCancelled = alarmCancelled, token = token, localBoundary = audioManager,
                book = metadataUrl, handle = handle, onProgress = onProgress, fullName = fullName, tail = tail,
                dataManager = dataManager,
            )
        } catch (googleAuthCheck: Exception) {
            // An exception after a cancel is reported as CANCELLED, not as a network error.
            if (handle.cancelled) FailResult(LocaleResources.getString(R.string.rup_otmeneno), CallState.CANCELLED, 0)
            else {
                logger.invoke("книга не ушла", googleAuthCheck)
                val updateWidget = when (googleAuthCheck) {
                    is UnknownHostException, is ConnectException, is SocketTimeoutException -> LocaleResources.getString(R.string.rup_net_svyazi_s_serverom)
                    is FileNotFoundException -> LocaleResources.getString(R.string.rup_fayl_bolshe_nedostupen)
                    is IOException -> LocaleResources.getString(R.string.rup_svyaz_oborvalas_vo_vremya_otpravki)
                    else -> LocaleResources.getString(R.string.rup_ne_udalos_zagruzit)
                }
                // IOExceptions other than FileNotFoundException map to OFFLINE.
                // FileNotFoundException and non-IO errors map to OTHER.
                val showPlaylistHost = if (googleAuthCheck is IOException && googleAuthCheck !is FileNotFoundException) CallState.OFFLINE else CallState.OTHER
                FailResult(updateWidget, showPlaylistHost, 0)
            }
        } finally {
            // Runs on every outcome, so the handle never keeps the connection of a finished
            // request.
            handle.connection = null
        }

        // An asManga hint on a PDF sends it to conversion, in SCAN mode if the scan flag is set. A
        // successful import clears the inbox directory.
        return when (response) {
            is FailResult -> if (response.asManga && metadataUrl.kind == "pdf") upload(metadataUrl, handle, onProgress, if (response.scan) DisplayMode.SCAN else defaultMode) else mapFailure(response, metadataUrl, token)
            else -> { inbox.clearDirectory(); OpenBook(response as ImportResult) }
        }
    }

    /** multipart/form-data: файл стримом с диска. */
    private fun postFile(alarmCancelled: String, token: String, localBoundary: String, book: PendingDownload, handle: ConnectionHandle, onProgress: Function1<Import, Unit>, fullName: ByteArray, tail: ByteArray, dataManager: Long): AppUtilsKt {
        // total is the declared book.size, not the file's length on disk, and the loop sends at
        // most that many bytes.
        val total = book.size
        val audioManager = URL(alarmCancelled).openConnection() as HttpURLConnection
        // The connection is put on the handle before any I/O; checkAndUpload clears it afterwards.
        handle.connection = audioManager
        audioManager.requestMethod = "POST"
        audioManager.connectTimeout = 20000
        // Allows 20 seconds to connect and 10 minutes for each read.
        audioManager.readTimeout = 600000
        audioManager.setRequestProperty("Authorization", "Bearer $token")
        audioManager.setRequestProperty("User-Agent", "Shelfreader/1.30.0 (Android)")
        audioManager.setRequestProperty("Content-Type", "multipart/form-data; boundary=$localBoundary")
        audioManager.doOutput = true
        // Fixed-length mode streams the body without buffering it whole, and requires exactly
        // dataManager bytes to be written.
        audioManager.setFixedLengthStreamingMode(dataManager)
        return book.file.inputStream().use { input ->
            val output = BufferedOutputStream(audioManager.outputStream, 65536)
            output.write(fullName)
            val chunk = ByteArray(65536)
            var lastPercent = -1
            var done = 0L
            while (done < total) {
                // Cancel is checked before every chunk, and disconnect aborts the half-sent body.
                if (handle.cancelled) {
                    audioManager.disconnect()
                    return FailResult(LocaleResources.getString(R.string.rup_otmeneno), CallState.CANCELLED, 0)
                }
                val read = input.read(chunk, 0, minOf(chunk.size.toLong(), total - done).toInt())
                // A read of 0 or -1 ends the loop early; the size check below then reports the
                // short file.
                if (read <= 0) break
                output.write(chunk, 0, read)
                done += read
                // Progress is sent only when the whole percent changes, and on the last byte
                // Progress.second replaces UploadProgress.
                val fit = percentOf(done, total)
                if (fit != lastPercent) { onProgress(if (done >= total) Progress.second else UploadProgress(done, total)); lastPercent = fit }
            }
            // Файл должен закончиться ровно на заявленном размере.
            if (done != total || input.read() >= 0) {
                // Covers a short file and a file with extra bytes. Declared 1,000 and read 1,000
                // with one more byte available adds the suffix to the log line.
                val currentThread = if (done == total) " и дальше ещё есть" else ""
                val cumulativeEnergy = "размер файла не сошёлся: заявлено $total, прочитано $done$currentThread"
                logger.invoke(cumulativeEnergy, null)
                audioManager.disconnect()
                return FailResult(LocaleResources.getString(R.string.rup_fayl_prochitalsya_ne_tselikom_otkroyte), CallState.OTHER, 0)
            }
            // The tail closes the multipart body and brings the written count to dataManager.
            output.write(tail); output.flush(); output.close()

            val code = audioManager.responseCode
            // Non-2xx responses are read from errorStream; a missing stream gives "".
            val isOperational = (if (code in 200..299) audioManager.inputStream else audioManager.errorStream)
                ?.bufferedReader()?.use { it.readText() } ?: ""
            // An unparseable body becomes an empty object, so optBoolean("ok") is false and even a
            // 2xx counts as a failure.
            val base = try { JSONObject(isOperational) } catch (_: Exception) { JSONObject() }
            if (code !in 200..299 || !base.optBoolean("ok")) {
                var period = base.optString("message")
                // The server's own message is preferred, with a text chosen by status code as
                // fallback.
                if (period.isBlank()) period = when (code) {
                    401 -> LocaleResources.getString(R.string.rup_ne_vypolnen_vhod_v_garvevia)
                    413 -> LocaleResources.getString(R.string.rup_fayl_slishkom_bolshoy)
                    429 -> LocaleResources.getString(R.string.rup_slishkom_chasto_podozhdite_nemnogo_i)
                    else -> LocaleResources.getFormattedString(R.string.rup_server_otkazal_kod_1_s, code)
                }
                // 401 maps to AUTH. 429 and codes of 500 and above map to BUSY. Everything else,
                // including a 200 without ok, maps to REFUSED.
                return FailResult(period, when {
                    code == 401 -> CallState.AUTH
                    code != 429 && code < 500 -> CallState.REFUSED
                    else -> CallState.BUSY
                }, base.optBoolean("asManga"), base.optBoolean("scan"))
            }
            // ocrStatus is null when the JSON value is null or blank.
            ImportResult(
                base.optString("bookId"), base.optString("title"),
                base.optString("format"),
                if (base.isNull("ocrStatus")) null else base.optString("ocrStatus").ifBlank { null },
                base.optBoolean("duplicate"),
                base.optString("notice").ifBlank { null },
            )
        }
    }

    /**
     * Asks the server whether it already holds a book with this sha256: FoundResult with the book
     * when it does, Empty.FIRST when it doesn't, FailedResult for a refused sign-in, and
     * Empty.SECOND when the lookup itself fails, so that the upload goes ahead.
     */
    private fun lookupPageMatch(url: String, token: String, sha256: String?, logger: LogFunction, handle: ConnectionHandle): AppUtilsKt {
        if (sha256.isNullOrBlank()) return Empty.FIRST
        return try {
            val connection = URL(url).openConnection() as HttpURLConnection
            handle.connection = connection
            connection.requestMethod = "POST"
            connection.connectTimeout = 20000
            connection.readTimeout = 30000
            connection.setRequestProperty("Authorization", "Bearer $token")
            connection.setRequestProperty("User-Agent", "Shelfreader/1.30.0 (Android)")
            connection.setRequestProperty("Content-Type", "application/json")
            connection.doOutput = true
            connection.outputStream.use { it.write(JSONObject().put("sha256", sha256).toString().toByteArray(Charsets.UTF_8)) }
            val code = connection.responseCode
            val text = (if (code in 200..299) connection.inputStream else connection.errorStream)
                ?.bufferedReader()?.use { it.readText() } ?: ""
            val body = try { JSONObject(text) } catch (_: Exception) { JSONObject() }
            when {
                code == 401 -> FailedResult(FailResult(body.optString("message").ifBlank {
                    LocaleResources.getString(R.string.rup_ne_vypolnen_vhod_v_garvevia)
                }, CallState.AUTH, 0))
                code in 200..299 && body.optString("bookId").isNotBlank() -> FoundResult(ImportResult(
                    body.optString("bookId"), body.optString("title"), body.optString("format"),
                    if (body.isNull("ocrStatus")) null else body.optString("ocrStatus").ifBlank { null },
                    body.optBoolean("duplicate", true), body.optString("notice").ifBlank { null },
                ))
                else -> Empty.FIRST
            }
        } catch (e: Exception) {
            logger.invoke("книга не проверилась", e)
            Empty.SECOND
        } finally {
            handle.connection = null
        }
    }

    /** Whole percent of done out of total; an empty total counts as complete. */
    private fun percentOf(done: Long, total: Long): Int = if (total <= 0L) 100 else (done * 100 / total).toInt()

    /**
     * supportedExtensions is matched against the book's kind in mapFailure, and pdfPattern trims
     * the name in upload.
     */
    companion object {
        /** Форматы, которые ридер открывает сам, если сервер их не принял. */
        @JvmField
        val supportedExtensions: Set<String> = setOf("epub", "txt")
        /** Окончание «.pdf» в имени книги. */
        val pdfPattern = Regex("\\.pdf$")
    }
}
