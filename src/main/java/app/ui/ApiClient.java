/*
 * Sends the app's HTTP requests to the configured server with the stored auth token. Each answer
 * becomes an Ok carrying the JSON body or an OtaFailure carrying status and message. Request
 * methods read base URL and token through AppController, open the connection via openConnection,
 * write any body and hand the connection to parseResponse; request and downloadBytes read the
 * answer themselves. Status 0 marks requests that threw before a usable response. Shared static
 * state is the two-thread executor, the word-lookup cache guarded by its own monitor, and the
 * rate-limit deadline that searchWord and lookupWindows push forward on HTTP 429.
 */
package app.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import app.bridge.AppController;
import fun.garvevia.app.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Pair;
import kotlin.Result;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ApiClient {

    /** Two worker threads for background API work. */
    public static final ExecutorService executor = Executors.newFixedThreadPool(2, new NamedThreadFactory(0));

    /**
     * Posts runnables to the main thread's looper.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Successful word lookups, keyed by server, token and request path. */
    public static final SleepController searchCache = new SleepController(0);

    /** Elapsed-realtime moment until which the server asked for a pause (HTTP 429). */
    public static volatile long lastRateLimitUntil = 0;

    /**
     * Adds a word on the server, filling in the mine deck when the word names none. On success
     * the word is also written to the local own-words file when that file belongs to the mine deck.
     */
    public static OtaResult saveWord(Context context, JSONObject word) {
        if (context == null) throw new NullPointerException("parameter context");
        // Only a word without deckId gets the mine deck; an empty configured deck counts as none
        // and leaves the word as given.
        if (!word.has("deckId")) {
            String mine = new AppController(context, 26).getMineDeck();
            if (mine.length() == 0) mine = null;
            // A failed put is swallowed, so the request still goes out without deckId.
            if (mine != null) try {
                word.put("deckId", mine);
            } catch (Exception ignored) {
            }
        }
        OtaResult r = postJson(context, "/api/vocab/add", word);
        if ((r instanceof Ok)) {
            LensManager lens2 = LensManager.INSTANCE;
            String jp = word.optString("jp");
            Intrinsics.checkNotNullExpressionValue(jp, "optString(...)");
            String kana = word.optString("kana");
            Intrinsics.checkNotNullExpressionValue(kana, "optString(...)");
            // A null deckName in the reply becomes an empty string before it is passed to
            // ReplyUtils.addWord.
            String text = ((Ok) r).json.isNull("deckName") ? "" : ((Ok) r).json.optString("deckName");
            Intrinsics.checkNotNull(text);
            // Holding the LensManager instance's monitor serialises this read-modify-write of
            // own-words.json and LensManager.ownWords with other code locking the same object.
            synchronized ((lens2)) {
                try {
                    Context app = context.getApplicationContext();
                    Intrinsics.checkNotNull(app);
                    AppController cfg = new AppController(app, 26);
                    OwnWords own = LensManager.loadOwnWords(app);
                    // Compares the deck the loaded own words were built for with the currently
                    // configured mine deck; when nothing is loaded, a null forDeck is compared.
                    boolean valid = Intrinsics.areEqual(own != null ? own.forDeck : null, cfg.getMineDeck());
                    if (!valid) {
                        /* The cached own words belong to another deck: hand the work to a background task. */
                        Context actx = app.getApplicationContext();
                        runAsync(new LoadTask(actx, 3), new ValueMapper(20));
                        // The server result is returned at once, and the local file is left
                        // untouched in this branch.
                        return r;
                    }
                    File f = new File(app.getFilesDir(), "own-words.json");
                    String text2 = FilesKt.readText(f, Charsets.UTF_8);
                    JSONObject json = new JSONObject(text2);
                    // When ReplyUtils.addWord returns false, the file and the in-memory copy stay
                    // as they were.
                    if (!ReplyUtils.addWord(jp, kana, text, json)) return r;
                    /* Update both the file and the in-memory copy. */
                    String json2 = json.toString();
                    Intrinsics.checkNotNullExpressionValue(json2, "toString(...)");
                    FilesKt.writeText(f, json2, Charsets.UTF_8);
                    String forDeck = json.optString("deck");
                    Intrinsics.checkNotNullExpressionValue(forDeck, "optString(...)");
                    // The rebuilt copy takes its deck from the file's deck field and its time from
                    // at, not from the configured deck.
                    LensManager.ownWords = ReplyUtils.parseOwnWords(json, forDeck, json.optLong("at"));
                    return r;
                } catch (Exception e) {
                    /* The word is already saved on the server; a failed local update only gets logged. */
                    Log.w(
                            "Nmn",
                            "свой слово не дописалось",
                            e);
                    return r;
                }
            }
        }
        // Failures from postJson are returned unchanged, with no local update.
        return r;
    }

    /** Runs {@code task} together with {@code callback} on {@link #executor}. */
    public static void runAsync(Function0 task, Function1 callback) {
        // The fixed pool of two threads queues further jobs until a thread frees up.
        PostRunnable job = new PostRunnable(0, task, callback);
        executor.execute(job);
    }

    /**
     * Fetches path with GET and returns the status paired with the body bytes. The body is null
     * for a token that trips the check below (401), a non-2xx status, an oversized body (413) or
     * an exception (0).
     */
    public static Pair downloadBytes(Context context, String path) {
        if (context == null) throw new NullPointerException("parameter context");
        Intrinsics.checkNotNullParameter(path, "path");
        String token = ApiClient.getToken(context);
        if (StringsKt.isBlank(token))
            return new Pair(401, null);
        try {
            HttpURLConnection con = openConnection(context, path, "GET", token, null);
            int status = con.getResponseCode();
            if (!(200 <= status && status < 300)) return new Pair(status, null);
            InputStream raw = con.getInputStream();
            byte[] blob;
            try {
                Intrinsics.checkNotNull(raw);
                /* One byte over the limit tells an oversized body apart. */
                blob = ReplyUtils.readLimited(raw, (1 << 22) + 1);
            } catch (Throwable th) {
                CloseableKt.closeFinally(raw, th);
                throw th;
            }
            // The stream is closed here only on success; the catch above handles it on a failed
            // read before rethrowing.
            raw.close();
            // With the limit 1 << 22 = 4,194,304 bytes, a read returning 4,194,305 bytes means the
            // body went past it and yields 413, while a body of exactly 4,194,304 bytes is
            // returned as is.
            if (blob.length > (1 << 22)) return new Pair(413, null);
            return new Pair(status, blob);
        } catch (Exception e2) {
            // Any exception, including a rethrown read failure, becomes status 0 with no body.
            return new Pair(0, null);
        }
    }

    /**
     * Performs an authenticated GET and returns parseResponse's result; a token that fails the
     * check means no request and a 401 failure.
     */
    public static OtaResult apiGet(Context context, String path) {
        String token = ApiClient.getToken(context);
        if (StringsKt.isBlank(token)) {
            String string = LocaleResources.getFormattedString(R.string.api_ne_vypolnen_vhod);
            return new OtaFailure(401, 4, 0, string);
        }
        try {
            return ApiClient.parseResponse(openConnection(context, path, "GET", token, null));
        } catch (Exception e) {
            // Exceptions from connecting or reading become status 0, with a message chosen by
            // errorMessage.
            String errorMessage = ApiClient.errorMessage(e);
            return new OtaFailure(0, 6, 0, errorMessage);
        }
    }

    /**
     * Looks up one word. Successful answers are cached for ten minutes per server, token and
     * request path.
     */
    public static OtaResult searchWord(Context context, String rawWord) {
        if (context == null) throw new NullPointerException("parameter context");
        Intrinsics.checkNotNullParameter(rawWord, "rawWord");
        // Both the cache key and the request use this processed word, so inputs that yield the
        // same processed word share an entry.
        String word = StringsKt.take(rawWord, 24);
        if (StringsKt.isBlank(word)) {
            String string = LocaleResources.getFormattedString(R.string.api_pustoy_zapros);
            return new OtaFailure(0, 6, 0, string);
        }
        AppController cfg = new AppController(context, 26);
        String tPath = LookupUrlBuilder.buildLookupUrl(word, new AppController(context, 26).getDictSrc());
        // The key joins base URL, token hash and path with NUL characters, so a changed server,
        // token or lookup source list misses the cache; the token itself is not kept in the key.
        String tKey = cfg.getBaseUrl() + "\0" + cfg.getToken().hashCode() + "\0" + tPath;
        long tNow = SystemClock.elapsedRealtime();
        Object cached;
        synchronized ((ApiClient.searchCache)) {
            Intrinsics.checkNotNullParameter(tKey, "key");
            Pair pair = (Pair) ((LruMap) ApiClient.searchCache.host).get(tKey);
            cached = null;
            if (pair != null) {
                // Entries count as fresh for 600,000 ms. One stored at 1,000,000 ms elapsed serves
                // reads until 1,599,999 and is removed by the first read at 1,600,000 or later.
                if (tNow - ((Number) pair.getSecond()).longValue() < 600000L) {
                    cached = pair.getFirst();
                } else ((LruMap) ApiClient.searchCache.host).remove(tKey);
            }
        }
        Ok tOk = (Ok) cached;
        if (tOk != null) return tOk;
        String path = LookupUrlBuilder.buildLookupUrl(word, new AppController(context, 26).getDictSrc());
        // The network call runs outside the lock, so two callers missing on the same key may both
        // send a request, and the later put wins.
        OtaResult r0 = ApiClient.apiGet(context, path);
        // Failures, including 429, are returned without being cached; updateRateLimit records any
        // pause.
        ApiClient.updateRateLimit(r0);
        if (!(r0 instanceof Ok)) return r0;
        synchronized ((ApiClient.searchCache)) {
            ((LruMap) ApiClient.searchCache.host).put(tKey, new Pair(r0, Long.valueOf(tNow)));
        }
        return r0;
    }

    /** Word limit applied to a lookup request. */
    private static final int CHUNK_SIZE = 80;

    /**
     * Looks up many text windows in one GET. Each window is reduced by the j6.i_2 helpers, windows
     * that come out empty are dropped, and the rest are joined into the ws parameter.
     */
    public static OtaResult lookupWindows(Context context, List windows) throws JSONException {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(windows, "windows");
        int capacity = CollectionsKt.collectionSizeOrDefault(windows, 10);
        ArrayList words = new ArrayList<>(capacity);
        Iterator iterator = windows.iterator();
        while (iterator.hasNext()) {
            String window = (String) iterator.next();
            CharSequence trim = StringsKt.trim(StringsKt.substringBefore(
                    window,
                    ',', window));
            String truncate = StringsKt.take(trim.toString(), 24);
            words.add(truncate);
        }
        ArrayList nonBlank = new ArrayList<>();
        Iterator iterator2 = words.iterator();
        while (iterator2.hasNext()) {
            Object element = iterator2.next();
            String it = (String) element;
            // Windows that are empty after processing are skipped, so a list of only such windows
            // asks the server nothing.
            if (!(it.length() > 0)) continue;
            nonBlank.add(element);
        }
        List batches = CollectionsKt.take(CollectionsKt.distinct(nonBlank), ApiClient.CHUNK_SIZE);
        // With nothing left to send, returns an Ok whose hits object is empty, making no request
        // and no rate-limit update.
        if (batches.isEmpty()) {
            return new Ok(new JSONObject().put("hits", new JSONObject()));
        }
        String lang = new AppController(context, 26).getDictSrc();
        String encode = ReplyUtils.encode(CollectionsKt.joinToString(
                batches,
                ",",
                "", "", -1, "...",
                null));
        String str = "&view=1";
        // The lang value is sent only when it is one to twelve comma-separated names, each of 2 to
        // 24 lowercase letters or underscores. For example, abc_de,fgh matches, while a value with
        // uppercase letters, digits or a trailing comma is left out.
        java.util.regex.Pattern SLUG = java.util.regex.Pattern.compile("^[a-z_]{2,24}(,[a-z_]{2,24}){0,11}$");
        Intrinsics.checkNotNullExpressionValue(SLUG, "compile(...)");
        Matcher matcher = SLUG.matcher(lang);
        if (matcher.matches()) {
            str += "&src=" + ReplyUtils.encode(lang);
        }
        // The path always carries view=1; src is appended only after a matching lang.
        String s = "/api/v1/lookup?" + "ws=" + encode + str;
        String path = s;
        OtaResult r = ApiClient.apiGet(context, path);
        ApiClient.updateRateLimit(r);
        return r;
    }

    /**
     * Only a 429 OtaFailure moves the deadline; every other result leaves it alone.
     */
    public static void updateRateLimit(OtaResult result) {
        if ((result instanceof OtaFailure)) {
            OtaFailure r = (OtaFailure) result;
            if (r.status == 429) {
                long waitMs = (long) 60000;
                // A positive retryAfterSec of 30 gives 30,000 ms; zero falls back to 60,000 ms.
                if (r.retryAfterSec > 0) waitMs = r.retryAfterSec * 1000L;
                long until = SystemClock.elapsedRealtime() + waitMs;
                // Math.max keeps the later deadline, so a short pause never cuts an existing
                // longer one short.
                ApiClient.lastRateLimitUntil = Math.max(ApiClient.lastRateLimitUntil, until);
            }
        }
    }

    public static String errorMessage(Exception e) {
        // UnknownHostException, ConnectException, SocketTimeoutException and every other
        // IOException all get the api_net_svyazi_s_serverom text without logging; only non-IO
        // exceptions are logged, and they get api_ne_udalos_soedinitsya.
        if (!((e instanceof UnknownHostException)) && !((e instanceof ConnectException)) && !((e instanceof SocketTimeoutException))) {
            if (!((e instanceof IOException))) {
                Log.w(
                        "NmnApi",
                        "запрос не удался",
                        e);
                String string = LocaleResources.getFormattedString(R.string.api_ne_udalos_soedinitsya);
                return string;
            }
        }
        String string2 = LocaleResources.getFormattedString(R.string.api_net_svyazi_s_serverom);
        return string2;
    }

    public static HttpURLConnection openConnection(
            Context context,
            String path,
            String method,
            String token,
            String contentType) throws IOException {
        // The path is joined onto getBasePath's result, and ConnectionPolicy.INSTANCE is passed
        // with every request.
        return ReplyUtils.connect(
                androidx.media3.decoder.ffmpeg.i_2.k(getBasePath(context), path),
                method,
                token,
                contentType,
                ConnectionPolicy.INSTANCE);
    }

    /**
     * Posts body as UTF-8 JSON and returns parseResponse's result. A token that fails the check
     * returns 401 without a request, and any exception while writing or reading becomes status 0.
     */
    public static OtaResult postJson(Context context, String path, JSONObject body) {
        String token = ApiClient.getToken(context);
        if (StringsKt.isBlank(token)) {
            String string = LocaleResources.getFormattedString(R.string.api_ne_vypolnen_vhod);
            return new OtaFailure(401, 4, 0, string);
        }
        try {
            HttpURLConnection con = openConnection(context, path, "POST", token, "application/json");
            OutputStream stream = con.getOutputStream();
            try {
                String s = body.toString();
                Intrinsics.checkNotNullExpressionValue(s, "toString(...)");
                byte[] bytes = s.getBytes(Charsets.UTF_8);
                Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                stream.write(bytes);
            } catch (Throwable th) {
                CloseableKt.closeFinally(stream, th);
                throw th;
            }
            // The stream is closed before the response is read, which ends the request body.
            stream.close();
            return ApiClient.parseResponse(con);
        } catch (Exception e2) {
            String errorMessage2 = ApiClient.errorMessage(e2);
            return new OtaFailure(0, 6, 0, errorMessage2);
        }
    }

    /** The POST of a JSON body that a caller reads as an OtaResult, under the name it calls: postJson. */
    public static OtaResult request(Context context, String path, JSONObject body) {
        return postJson(context, path, body);
    }

    /**
     * Unlike apiGet and postJson, returns only the status and the parsed JSON object, with no
     * message, no retry handling and no rate-limit update; status 0 means an exception.
     */
    public static RawResponse request(Context context, String method, String path, JSONObject body) {
        if (context == null) throw new NullPointerException("parameter context");
        Intrinsics.checkNotNullParameter(path, "path");
        String token = ApiClient.getToken(context);
        if (StringsKt.isBlank(token)) return new RawResponse(401, null);
        try {
            // A null body sends no Content-Type and writes nothing.
            String contentType = body != null ? "application/json" : null;
            HttpURLConnection con = openConnection(context, path, method, token, contentType);
            if (body != null) {
                OutputStream stream = con.getOutputStream();
                try {
                    String s = body.toString();
                    Intrinsics.checkNotNullExpressionValue(s, "toString(...)");
                    byte[] bytes = s.getBytes(Charsets.UTF_8);
                    Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                    stream.write(bytes);
                } catch (Throwable th) {
                    CloseableKt.closeFinally(stream, th);
                    throw th;
                }
                stream.close();
            }
            int status = con.getResponseCode();
            // Error statuses read the error stream, which may be null; the text is then empty.
            InputStream stream2 = (200 <= status && status < 300) ? con.getInputStream() : con.getErrorStream();
            String text;
            if (stream2 == null) {
                text = "";
            } else {
                InputStreamReader reader = new InputStreamReader(
                        stream2,
                        Charsets.UTF_8);
                BufferedReader rdr = new BufferedReader(reader, 8192);
                try {
                    text = TextStreamsKt.readText(rdr);
                } catch (Throwable th4) {
                    CloseableKt.closeFinally(rdr, th4);
                    throw th4;
                }
                rdr.close();
            }
            Object parsed;
            try {
                // Blank text gives a null object; text that JSONObject rejects is held as r5.b_2
                // and turned into null below.
                if (StringsKt.isBlank(text)) {
                    parsed = null;
                } else {
                    parsed = new JSONObject(text);
                }
            } catch (Throwable th5) {
                parsed = new Result.Failure(th5);
            }
            /* A body that is not JSON yields no object. */
            JSONObject json = (JSONObject) (parsed instanceof Result.Failure ? null : parsed);
            return new RawResponse(status, json);
        } catch (Exception e3) {
            return new RawResponse(0, null);
        }
    }

    /**
     * Reads the whole body from the input or error stream, chosen by status, parses it as a JSON
     * object and builds the result from status and body.
     */
    public static OtaResult parseResponse(HttpURLConnection con) throws IOException {
        int status = con.getResponseCode();
        InputStream stream = (200 <= status && status < 300) ? con.getInputStream() : con.getErrorStream();
        String text;
        if (stream == null) {
            text = "";
        } else {
            InputStreamReader reader = new InputStreamReader(stream, Charsets.UTF_8);
            BufferedReader rdr = new BufferedReader(reader, 8192);
            try {
                text = TextStreamsKt.readText(rdr);
            } catch (Throwable th) {
                CloseableKt.closeFinally(rdr, th);
                throw th;
            }
            rdr.close();
        }
        // Starts as an empty object, so a failed parse still leaves an object to query.
        JSONObject json = new JSONObject();
        try {
            json = StringsKt.isBlank(text) ? new JSONObject() : new JSONObject(text);
        } catch (Exception e) {
            /* Not JSON: keep the empty object. */
        }
        // Any 2xx status is Ok, even when the body was empty or not JSON.
        if (200 <= status && status < 300) return new Ok(json);
        // The failure text prefers the body's message field, then its error field, then the
        // api_oshibka_servera_1_s string formatted with the status, as for a 502 with an HTML
        // body.
        String serverMsg = json.optString("message");
        if (StringsKt.isBlank(serverMsg))
            serverMsg = json.optString("error");
        if (StringsKt.isBlank(serverMsg)) {
            String string = LocaleResources.getFormattedString(R.string.api_oshibka_servera_1_s, status);
            serverMsg = string;
        }
        int retryAfter = 0;
        // Retry-After is read only for 429: the header's value when it parses, else the body's
        // retryAfter, else 0. Other statuses keep 0.
        if (status == 429) {
            String headerField = con.getHeaderField("Retry-After");
            Integer parsed = null;
            if (headerField != null) {
                String trim = StringsKt.trim(headerField).toString();
                parsed = StringsKt.toIntOrNull(trim);
            }
            retryAfter = parsed != null ? parsed : json.optInt("retryAfter", 0);
        }
        // The value passes through i4.j6_2.c with bounds 0 and 3600 before it goes into
        // OtaFailure.
        int clamped = RangesKt.coerceIn(
                retryAfter,
                0,
                3600);
        Intrinsics.checkNotNull(serverMsg);
        return new OtaFailure(status, clamped, serverMsg);
    }

    /**
     * Uploads media as multipart form data and returns its URL, or null when the upload fails.
     */
    public static String uploadMedia(
            Context context,
            byte[] bytes,
            String mime,
            String fileName) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(bytes, "bytes");
        Intrinsics.checkNotNullParameter(mime, "mime");
        String token = ApiClient.getToken(context);
        if (StringsKt.isBlank(token))
            return null;
        // System.nanoTime makes the boundary differ between uploads; the same string appears in
        // the Content-Type header, before the part and in the closing line.
        String boundary = "----nmn" + System.nanoTime();
        try {
            HttpURLConnection con = openConnection(
                    context,
                    "/api/media/store",
                    "POST",
                    token,
                    "multipart/form-data; boundary=" + boundary);
            Intrinsics.checkNotNullParameter(boundary, "граница");
            StringBuilder tsb = new StringBuilder();
            // Removing CR, LF and double quotes from the file name, and CR and LF from mime, keeps
            // each header line whole and the quoted filename closed.
            String replace$default = StringsKt.replace(fileName, "\r", "", false);
            String replace$default2 = StringsKt.replace(replace$default, "\n", "", false);
            String safeName = StringsKt.replace(replace$default2, "\"", "", false);
            tsb.append("--" + boundary + "\r\n");
            tsb.append("Content-Disposition: form-data; name=\"file\"; filename=\"" + safeName + "\"\r\n");
            tsb.append("Content-Type: " + StringsKt.replace(StringsKt.replace(mime, "\r",
                    "", false), "\n", "", false) + "\r\n\r\n");
            String head = tsb.toString();
            // The tail ends the part with CRLF and closes the form with the boundary followed by
            // two dashes.
            String tail = "\r\n--" + boundary + "--\r\n";
            byte[] headBytes = head.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(headBytes, "getBytes(...)");
            byte[] tailBytes = tail.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(tailBytes, "getBytes(...)");
            byte[] body = ArraysKt.plus(
                    ArraysKt.plus(
                            headBytes,
                            bytes),
                    tailBytes);
            OutputStream stream = con.getOutputStream();
            try {
                stream.write(body);
            } catch (Throwable th) {
                CloseableKt.closeFinally(stream, th);
                throw th;
            }
            stream.close();
            OtaResult r = parseResponse(con);
            // A URL comes back only for a 2xx reply whose JSON has ok set to true; a missing ok
            // counts as false.
            if (!(r instanceof Ok) || !((Ok) r).json.optBoolean("ok")) {
                Log.w("NmnApi", "медиа не принято: " + r);
                return null;
            }
            String url = ((Ok) r).json.optString("url");
            // An ok reply without a usable url still yields null.
            if (!StringsKt.isBlank(url)) {
                return url;
            }
            return null;
        } catch (Exception ignored) {
            Log.w("NmnApi", "медиа не ушло", ignored);
            return null;
        }
    }

    /**
     * Posts surface, ref and resume, plus the title when it passes the check, to
     * /api/v1/time/heartbeat.
     */
    public static OtaResult sendHeartbeat(
            Context context,
            String surface,
            String ref,
            String title,
            boolean resume) {
        try {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(ref, "ref");
            Intrinsics.checkNotNullParameter(title, "title");
            JSONObject object = new JSONObject().put("surface", surface).put("ref", (Object) ref).put(
                    "resume",
                    resume);
            if (!StringsKt.isBlank(title)) {
                object.put("title", StringsKt.take(title, 200));
            }
            return postJson(context, "/api/v1/time/heartbeat", object);
        } catch (JSONException e) {
            // JSONException is checked but not declared here, so sneakyThrow rethrows it
            // unchanged.
            throw sneakyThrow(e);
        }
    }

    public static String getBasePath(Context context) {
        if (context == null) throw new NullPointerException("parameter context");
        // Derived from the configured base URL on every call, so a changed setting applies to the
        // next request.
        return StringsKt.trimEnd(new AppController(context, 26).getBaseUrl(), '/');
    }

    public static String getToken(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Read fresh from AppController each time; callers test it before building a request.
        return new AppController(context, 26).getToken();
    }

    public static OtaResult fetchVocabStatus(
            Context context,
            JSONArray words,
            boolean phrases) throws JSONException {
        Intrinsics.checkNotNullParameter(context, "context");
        // The body holds words, phrases only when true, and deckId only when a mine deck is
        // configured; an empty deck id is left out.
        JSONObject put = new JSONObject().put("words", (Object) words);
        if (phrases) put.put("phrases", true);
        String mineId = new AppController(context, 26).getMineDeck();
        String mineDeck = mineId.length() == 0 ? null : mineId;
        if (mineDeck != null)
            put.put("deckId", mineDeck);
        Intrinsics.checkNotNull(put);
        return postJson(context, "/api/v1/vocab/status", put);
    }

    /** Rethrows {@code thrown} unchanged without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked exception escape as if T were a RuntimeException; the
        // return type only lets callers write throw before the call.
        throw (T) thrown;
    }
}
