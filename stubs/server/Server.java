/*
 * A small working replacement of the app's server, for runs and tests on this machine (stubs/server).
 * A plain Java HTTP server (com.sun.net.httpserver) on 127.0.0.1 that answers the REST API the app
 * calls at its stored base URL (Bearer token, JSON bodies) and the site pages it opens there, and,
 * under the same paths, the other hosts the app calls: the update version, the web-bundle
 * manifests, the error collector and the subtitle catalogue. State lives in a Store; lookups search
 * the word list of Dictionary, subtitles and scenes come from Catalogue, grammar marks from Grammar;
 * word audio is a tone sequence made from a listed word's reading, and the AI analysis, for an
 * account with a key in its settings, is built from the word list and the grammar patterns.
 * The web-bundle manifests it serves are signed with a key this server makes at start, not the
 * app's keys, so the app refuses them. start, stop, baseUrl, signIn and progress are the API for
 * tests; main starts it and prints its base URL.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers each request on one of four pool threads through handle, which reads the body unless
 * Content-Length passes the MAX_BOOK cap (413). handle then runs route while holding the store's
 * lock, so all routing and store changes happen one request at a time. route tries the catalogue,
 * version, manifest, error, sign-out, font and media paths first. Any other /api/ path needs a
 * Bearer token naming an account before api dispatches on method and path, and every remaining
 * path goes to site, which uses the session cookie. Each branch returns a Reply, and a
 * Store.Refusal becomes a JSON error with its own status while any other exception becomes a
 * plain-text 500.
 */
public final class Server {
    private static final String MANIFEST_PREFIX = "garvevia-android-web-manifest\n";
    private static final long MAX_BOOK = 150L << 20;
    private static final int MAX_MEDIA = 20 << 20;
    private static Server running;

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store = new Store();
    private final Dictionary dict;
    private final Catalogue catalogue;
    private final Grammar grammar;
    private final KeyPair manifestKey;

    private static final class Reply {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    private Server(int port) throws Exception {
        dict = Dictionary.load();
        catalogue = Catalogue.load();
        grammar = Grammar.load();
        manifestKey = KeyPairGenerator.getInstance("Ed25519").generateKeyPair();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server on a free port; returns its base URL. */
    public static String start() throws Exception {
        return start(0);
    }

    public static synchronized String start(int port) throws Exception {
        if (running == null) running = new Server(port);
        return baseUrl();
    }

    public static synchronized void stop() {
        if (running == null) return;
        running.http.stop(0);
        running.pool.shutdownNow();
        running = null;
    }

    public static synchronized String baseUrl() {
        return running == null ? null : "http://127.0.0.1:" + running.http.getAddress().getPort();
    }

    /** Signs in by name as the site does (the account is made on first use) and returns its token. */
    public static synchronized String signIn(String name) {
        Server s = running;
        if (s == null) throw new IllegalStateException("server not started");
        synchronized (s.store) {
            return s.store.signIn(name);
        }
    }

    /** What the account last saved as its place in a video (the site's "continue watching"), or null. */
    public static synchronized JSONObject progress(String name, String videoId) {
        Server s = running;
        if (s == null) throw new IllegalStateException("server not started");
        synchronized (s.store) {
            return s.store.accountNamed(name).progress.get(videoId);
        }
    }

    /** Arguments: [port] [account name]. Prints the base URL, and a token when a name is given. */
    public static void main(String[] args) throws Exception {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
        if (args.length > 1) System.out.println("token " + signIn(args[1]));
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply r;
        try {
            String contentLength = ex.getRequestHeaders().getFirst("Content-Length");
            if (contentLength != null && Long.parseLong(contentLength) > MAX_BOOK) {
                r = json(413, error("Слишком большой запрос"));
            } else {
                byte[] body = ex.getRequestBody().readAllBytes();
                synchronized (store) {
                    r = route(ex, ex.getRequestMethod(), ex.getRequestURI().getPath(), query(ex.getRequestURI().getRawQuery()), body);
                }
            }
        } catch (Store.Refusal e) {
            r = json(e.status, error(e.getMessage()));
        } catch (Exception e) {
            r = new Reply(500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        for (Map.Entry<String, String> h : r.headers.entrySet()) ex.getResponseHeaders().add(h.getKey(), h.getValue());
        if (r.type != null) ex.getResponseHeaders().set("Content-Type", r.type);
        boolean empty = r.body == null || r.body.length == 0;
        ex.sendResponseHeaders(r.status, empty ? -1 : r.body.length);
        if (!empty) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(r.body);
            }
        }
        ex.close();
    }

    private Reply route(HttpExchange ex, String method, String path, Map<String, String> q, byte[] body) throws Exception {
        long now = System.currentTimeMillis();
        // The catalogue is served at the root and under the site's relay path.
        String catalogPath = path.startsWith("/api/v1/jimaku/") ? path.substring("/api/v1/jimaku".length()) : path;
        if (catalogPath.startsWith("/entries/") && method.equals("GET")) return catalogue(catalogPath, q);
        if (path.equals("/api/v1/android/version") && method.equals("GET")) {
            // This server holds no newer build of the app: it offers no release.
            return json(200, new JSONObject().put("version", "").put("url", "").put("sha256", "").put("size", 0)
                    .put("minVersion", "").put("ytAdBlock", true));
        }
        if ((path.equals("/downloads/android-web/manifest.json") || path.equals("/android-web/manifest.json")) && method.equals("GET")) {
            return manifest(now);
        }
        if (path.equals("/api/v1/client-errors") && method.equals("POST")) return clientErrors(body);
        if (path.equals("/api/auth/sign-out") && method.equals("POST")) {
            boolean ended = store.signOut(ex.getRequestHeaders().getFirst("Cookie"));
            return json(200, new JSONObject().put("success", ended))
                    .header("Set-Cookie", Store.SESSION_COOKIE + "=; Path=/; Max-Age=0; HttpOnly; SameSite=Lax");
        }
        if (path.startsWith("/fonts/")) {
            // The card font the app checks (its size and SHA-256) can't be had here.
            return json(404, error("Шрифта нет"));
        }
        if (path.startsWith("/media/") && method.equals("GET")) {
            Object[] m = store.media(path.substring("/media/".length()));
            return m == null ? json(404, error("Файла нет")) : new Reply(200, (String) m[0], (byte[]) m[1]);
        }
        if (path.startsWith("/api/")) {
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            Store.Account a = store.account(auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null);
            if (a == null) return json(401, error("Не выполнен вход"));
            return api(ex, a, method, path, q, body, now);
        }
        return site(ex, method, path, q, body, now);
    }

    private Reply api(HttpExchange ex, Store.Account a, String method, String path, Map<String, String> q, byte[] body, long now)
            throws Exception {
        String key = method + " " + path;
        switch (key) {
            case "GET /api/v1/me":
                return json(200, store.me(a));
            case "GET /api/v1/vocab/decks":
                return json(200, store.decks(a));
            case "POST /api/v1/vocab/words":
                return json(200, store.ownWords(a, jsonBody(body)));
            case "POST /api/vocab/add":
                return json(200, store.addWord(a, jsonBody(body)));
            case "POST /api/v1/vocab/cards":
                return json(200, store.changeCards(a, jsonBody(body)));
            case "POST /api/v1/vocab/status":
                return json(200, store.status(a, jsonBody(body)));
            case "GET /api/v1/cards":
                return json(200, store.cardsByIds(a, q.getOrDefault("ids", "")));
            case "GET /api/v1/lookup":
                return lookup(a, q, now);
            case "GET /api/v1/audio": {
                String form = q.getOrDefault("jp", q.getOrDefault("q", "")).trim();
                Dictionary.Match m = dict.longest(form);
                if (m == null || m.length != form.length()) return json(404, error("Озвучки этого слова нет"));
                return new Reply(200, "audio/wav", wav(m.word.kana));
            }
            case "POST /api/v1/grammar/marks":
                return json(200, new JSONObject().put("marks", grammar.marks(jsonBody(body).optJSONArray("lines"))));
            case "GET /api/v1/scenes":
                return scenes(q);
            case "POST /api/v1/ai/analyze":
                if (a.settings.optString("aiKey").trim().isEmpty()) {
                    return json(400, new JSONObject().put("ok", false).put("code", "no_key")
                            .put("error", "Разбор ИИ идёт на вашем ключе, а он не задан").put("setupUrl", origin(ex) + "/settings#ai-key"));
                }
                return analysis(jsonBody(body));
            case "GET /api/v1/encounters/summary":
                return json(200, store.encounters(a, q.getOrDefault("w", ""), q.getOrDefault("r", "")));
            case "GET /api/v1/names": {
                String etag = "\"" + a.namesRev + "\"";
                if (etag.equals(ex.getRequestHeaders().getFirst("If-None-Match"))) return new Reply(304, null, null).header("ETag", etag);
                return json(200, store.names(a)).header("ETag", etag);
            }
            case "POST /api/v1/names":
                return json(200, store.addName(a, jsonBody(body))).header("ETag", "\"" + a.namesRev + "\"");
            case "PATCH /api/v1/settings":
                return json(200, store.patchSettings(a, jsonBody(body)));
            case "POST /api/v1/time/heartbeat":
                return json(200, store.heartbeat(a, jsonBody(body), now));
            case "POST /api/v1/youtube/progress":
                return json(200, store.progress(a, jsonBody(body), now));
            case "GET /api/v1/youtube/favorites":
                return json(200, store.favorites(a));
            case "POST /api/v1/youtube/favorites":
                return json(200, store.addFavorite(a, jsonBody(body), now));
            case "GET /api/v1/youtube/community-subs": {
                String h = q.getOrDefault("h", "");
                if (!h.matches("[0-9a-fA-F]{4}")) return json(400, error("Нужны четыре шестнадцатеричные цифры"));
                return json(200, new JSONObject().put("tracks", catalogue.tracks(h)));
            }
            case "GET /api/v1/garden/image":
                if (!q.getOrDefault("format", "").equals("story")) return json(400, error("Неизвестный формат"));
                return new Reply(200, "image/png", garden(a));
            case "POST /api/v1/desktop/web-session":
                return json(200, store.webSession(a, now));
            case "POST /api/v1/reading/books/known": {
                String sha = q.containsKey("sha256") ? q.get("sha256") : jsonBody(body).optString("sha256");
                if (!sha.matches("[0-9a-fA-F]{64}")) return json(400, error("Нужен sha256"));
                return json(200, store.knownBook(a, sha));
            }
            case "POST /api/v1/reading/books": {
                Object[] file = filePart(ex.getRequestHeaders().getFirst("Content-Type"), body);
                if (file == null) return json(400, error("Нет файла"));
                byte[] bytes = (byte[]) file[2];
                if (((String) file[0]).toLowerCase().endsWith(".pdf")) {
                    // No PDF reader here: the app is asked to send the pages as an archive instead.
                    return json(422, error("PDF принимается только архивом страниц").put("asManga", true).put("scan", false));
                }
                return json(200, store.addBook(a, (String) file[0], Catalogue.sha256(bytes), bytes.length));
            }
            case "POST /api/media/store": {
                Object[] file = filePart(ex.getRequestHeaders().getFirst("Content-Type"), body);
                if (file == null) return json(400, new JSONObject().put("ok", false).put("message", "Нет файла"));
                byte[] bytes = (byte[]) file[2];
                if (bytes.length > MAX_MEDIA) return json(413, new JSONObject().put("ok", false).put("message", "Файл слишком большой"));
                String id = store.putMedia((String) file[1], bytes);
                return json(200, new JSONObject().put("ok", true).put("url", origin(ex) + "/media/" + id));
            }
            default:
                break;
        }
        if (method.equals("GET") && path.startsWith("/api/v1/cards/") && path.endsWith("/edit")) {
            return json(200, store.cardEdit(a, path.substring("/api/v1/cards/".length(), path.length() - "/edit".length())));
        }
        if (method.equals("DELETE") && path.startsWith("/api/v1/youtube/favorites/")) {
            return json(200, store.removeFavorite(a, path.substring("/api/v1/youtube/favorites/".length())));
        }
        return json(404, error("Нет такого адреса"));
    }

    /**
     * ws: the comma-joined text windows, answered with the word (or the account's name) each one
     * starts with, keyed by window. q: one query, answered with its hit and, for view=1, the article.
     */
    private Reply lookup(Store.Account a, Map<String, String> q, long now) throws JSONException {
        int wait = store.lookupWait(a, now);
        if (wait > 0) {
            return json(429, error("Слишком много запросов, подождите").put("retryAfter", wait)).header("Retry-After", String.valueOf(wait));
        }
        if (q.containsKey("ws")) {
            JSONObject hits = new JSONObject();
            for (String window : q.get("ws").split(",")) {
                if (window.isEmpty()) continue;
                JSONObject hit = match(a, window);
                if (hit == null) continue;
                if (!hit.optBoolean("namesOnly")) store.encountered(a, hit.getString("jp"));
                hits.put(window, hit);
            }
            return json(200, new JSONObject().put("hits", hits));
        }
        String query = q.getOrDefault("q", "").trim();
        if (query.isEmpty()) return json(400, error("Пустой запрос"));
        JSONObject hit = match(a, query);
        if (hit == null) {
            Dictionary.Match m = dict.search(query);
            if (m != null) hit = Dictionary.hit(m.word, m.length);
        }
        JSONObject reply = new JSONObject().put("query", query);
        if (hit == null) return json(200, reply);
        store.lookedUp(a, hit.getString("jp"));
        reply.put("hit", new JSONObject().put("jp", hit.get("jp")).put("kana", hit.get("kana")).put("matchLength", hit.get("matchLength")));
        if (q.getOrDefault("view", "").equals("1")) reply.put("view", article(hit, query));
        return json(200, reply);
    }

    /** The longer of the dictionary word and the account's name at the start of text. */
    private JSONObject match(Store.Account a, String text) throws JSONException {
        Dictionary.Match m = dict.longest(text);
        JSONObject name = store.nameAt(a, text);
        if (name != null && (m == null || name.getString("name").length() > m.length)) {
            String reading = name.isNull("reading") ? "" : name.optString("reading");
            return new JSONObject().put("jp", name.getString("name")).put("kana", reading).put("ru", "")
                    .put("matchLength", name.getString("name").length()).put("namesOnly", true);
        }
        return m == null ? null : Dictionary.hit(m.word, m.length);
    }

    /** The article of a hit: the word, its reading, senses, the matched form and the card to add. */
    private static JSONObject article(JSONObject hit, String query) throws JSONException {
        String jp = hit.getString("jp");
        String matched = query.substring(0, Math.min(query.length(), hit.getInt("matchLength")));
        JSONArray forms = new JSONArray();
        if (!matched.equals(jp) && !matched.equals(hit.getString("kana"))) forms.put(matched);
        JSONArray kanji = new JSONArray();
        for (int i = 0; i < jp.length(); i++) {
            if (Character.UnicodeBlock.of(jp.charAt(i)) == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS) kanji.put(String.valueOf(jp.charAt(i)));
        }
        String firstSense = hit.getString("ru").split("\n")[0];
        return new JSONObject(hit.toString())
                .put("word", jp).put("reading", hit.getString("kana"))
                .put("groups", hit.optJSONArray("groups") == null ? new JSONArray() : hit.getJSONArray("groups"))
                .put("forms", forms).put("formLinks", new JSONArray())
                .put("kanjiLinks", kanji).put("freq", 0).put("freqNote", "").put("deckHint", "").put("tags", new JSONArray())
                .put("card", new JSONObject().put("jp", jp).put("kana", hit.getString("kana")).put("ru", firstSense).put("written", ""));
    }

    /**
     * A short WAV of a reading, 8 kHz 8-bit mono: an eighth of a second of tone a kana, its pitch
     * taken from the kana, so two readings sound different.
     */
    private static byte[] wav(String kana) {
        int rate = 8000;
        int per = rate / 8;
        byte[] pcm = new byte[kana.length() * per];
        for (int i = 0; i < pcm.length; i++) {
            double hz = 220 + (kana.charAt(i / per) % 96) * 10;
            pcm[i] = (byte) (128 + 60 * Math.sin(2 * Math.PI * hz * i / rate));
        }
        return ByteBuffer.allocate(44 + pcm.length).order(ByteOrder.LITTLE_ENDIAN)
                .put(utf8("RIFF")).putInt(36 + pcm.length).put(utf8("WAVEfmt ")).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8)
                .put(utf8("data")).putInt(pcm.length).put(pcm).array();
    }

    /**
     * The AI analysis stand-in: the sentence sent (or the word, without one), each word of the list
     * met in it, left to right, with its reading and first sense, then its grammar patterns with
     * their levels, as the text of an ok reply.
     */
    private Reply analysis(JSONObject body) throws JSONException {
        String sentence = body.isNull("sentence") ? body.optString("word") : body.optString("sentence");
        StringBuilder text = new StringBuilder(sentence);
        for (int i = 0; i < sentence.length(); ) {
            Dictionary.Match m = dict.longest(sentence.substring(i));
            if (m == null) {
                i++;
                continue;
            }
            text.append('\n').append(sentence, i, i + m.length).append(" — ").append(m.word.jp).append('【').append(m.word.kana)
                    .append("】: ").append(m.word.senses[0]);
            i += m.length;
        }
        JSONArray marks = grammar.marks(new JSONArray().put(sentence)).getJSONArray(sentence);
        for (int k = 0; k < marks.length(); k++) {
            JSONObject mark = marks.getJSONObject(k);
            text.append("\nГрамматика: ").append(sentence, mark.getInt("start"), mark.getInt("end")).append(" (").append(mark.getString("level")).append(')');
        }
        return json(200, new JSONObject().put("ok", true).put("text", text.toString()));
    }

    private Reply scenes(Map<String, String> q) throws JSONException {
        String word = q.getOrDefault("q", "").trim();
        int limit = Math.max(1, Math.min(10, parseInt(q.get("limit"), 3)));
        JSONArray list = new JSONArray();
        for (Catalogue.Line l : word.isEmpty() ? List.<Catalogue.Line>of() : catalogue.scenes(dict, word, limit)) {
            list.put(new JSONObject().put("text", l.text).put("title", l.title).put("channel", l.channel).put("startMs", l.startMs)
                    .put("url", "https://www.youtube.com/watch?v=" + l.owner + "&t=" + l.startMs / 1000 + "s"));
        }
        // The scene keys are the ones the app reads: scenes, index empty, queued.
        return json(200, new JSONObject().put("ok", true).put("\u0441\u0446\u0435\u043d\u044b", list)
                .put("\u0438\u043d\u0434\u0435\u043a\u0441\u041f\u0443\u0441\u0442", !catalogue.hasTracks())
                .put("\u0432\u041e\u0447\u0435\u0440\u0435\u0434\u0438", false));
    }

    private Reply catalogue(String path, Map<String, String> q) throws JSONException {
        if (path.equals("/entries/search")) return new Reply(200, "application/json; charset=utf-8", utf8(catalogue.search(q.getOrDefault("query", "")).toString()));
        String[] parts = path.split("/", 5);
        if (parts.length >= 4 && parts[3].equals("files")) {
            if (parts.length == 5) {
                String srt = catalogue.file(parts[2], parts[4]);
                return srt == null ? json(404, error("Файла нет")) : new Reply(200, "application/x-subrip; charset=utf-8", utf8(srt));
            }
            Integer episode = q.containsKey("episode") ? parseInt(q.get("episode"), -1) : null;
            JSONArray files = catalogue.files(parts[2], episode);
            return files == null ? json(404, error("Записи нет")) : new Reply(200, "application/json; charset=utf-8", utf8(files.toString()));
        }
        return json(404, error("Нет такого адреса"));
    }

    /**
     * The signed envelope of a web-bundle manifest. It is signed with this server's own key under
     * the app's newest key id, so the app's signature check refuses it.
     */
    private Reply manifest(long now) throws Exception {
        String body = new JSONObject().put("serial", Math.max(now / 1000L, 1797249000L)).put("halt", false)
                .put("channels", new JSONObject()).toString();
        Signature signer = Signature.getInstance("Ed25519");
        signer.initSign(manifestKey.getPrivate());
        signer.update(utf8(MANIFEST_PREFIX + body));
        String sig = Base64.getEncoder().encodeToString(signer.sign());
        return json(200, new JSONObject().put("format", 1).put("key", "k2").put("body", body).put("sig", sig));
    }

    /** A batch of error reports: a JSON array, an object with a reports array, or one report. */
    private Reply clientErrors(byte[] body) throws JSONException {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        int n;
        try {
            if (text.startsWith("[")) {
                JSONArray arr = new JSONArray(text);
                n = arr.length();
                for (int i = 0; i < n; i++) store.errorReports.add(arr.get(i));
            } else {
                JSONObject obj = new JSONObject(text);
                JSONArray arr = obj.optJSONArray("reports");
                n = arr == null ? 1 : arr.length();
                for (int i = 0; i < n; i++) store.errorReports.add(arr == null ? obj : arr.get(i));
            }
        } catch (JSONException e) {
            return json(400, error("Отчёт не разобран"));
        }
        return json(200, new JSONObject().put("ok", true).put("accepted", n));
    }

    /** The story-sized picture of the account's garden: one plant per saved card, coloured by deck. */
    private static byte[] garden(Store.Account a) throws IOException {
        BufferedImage img = new BufferedImage(540, 960, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(0xEEF3E6));
        g.fillRect(0, 0, 540, 960);
        Color[] leaves = {new Color(0x30A46C), new Color(0x8E4EC6), new Color(0xF5A524), new Color(0x3E63DD)};
        List<String> decks = new java.util.ArrayList<>(a.decks.keySet());
        int i = 0;
        for (Store.Card c : a.cards.values()) {
            int x = 45 + (i % 6) * 90;
            int y = 900 - (i / 6) * 100;
            if (y < 80) break;
            g.setColor(new Color(0x7A5C3E));
            g.fillRect(x - 30, y, 60, 8);
            g.setColor(new Color(0x2F6B3A));
            g.fillRect(x - 2, y - 50, 4, 50);
            g.setColor(leaves[Math.max(0, decks.indexOf(c.deckId)) % leaves.length]);
            g.fillOval(x - 22, y - 62, 22, 14);
            g.fillOval(x, y - 48, 22, 14);
            g.fillOval(x - 9, y - 80, 18, 22);
            i++;
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /**
     * Site pages. The login page signs in by name and sets the session cookie; every other page
     * but the privacy page needs that cookie, and without it leads to /login?next=.
     */
    private Reply site(HttpExchange ex, String method, String path, Map<String, String> q, byte[] body, long now) throws JSONException {
        if (path.equals("/login") && method.equals("POST")) {
            Map<String, String> form = query(new String(body, StandardCharsets.UTF_8));
            String name = form.getOrDefault("name", "").trim();
            if (name.isEmpty()) return page(400, "Вход", "<p>Нужно имя.</p>" + loginForm(form.getOrDefault("next", "/")));
            JSONObject session = store.webSession(store.accountNamed(name), now);
            String next = form.getOrDefault("next", "/");
            return new Reply(303, null, null)
                    .header("Set-Cookie", session.getString("name") + "=" + session.getString("value") + "; Path=/; Max-Age=604800; HttpOnly; SameSite=Lax")
                    .header("Location", next.startsWith("/") && !next.startsWith("//") ? next : "/");
        }
        if (!method.equals("GET")) return json(405, error("Метод не поддерживается"));
        if (path.equals("/login")) return page(200, "Вход", loginForm(q.getOrDefault("next", "/")));
        if (path.equals("/privacy")) return page(200, "Конфиденциальность", "<p>Сервер хранит ваши слова, карточки и настройки только в памяти.</p>");
        Store.Account a = store.sessionAccount(ex.getRequestHeaders().getFirst("Cookie"), now);
        if (a == null) {
            String raw = ex.getRequestURI().getRawQuery();
            return new Reply(302, null, null).header("Location", "/login?next=" + encode(path + (raw == null ? "" : "?" + raw)));
        }
        StringBuilder html = new StringBuilder("<p>" + escape(a.name) + "</p>");
        if (path.startsWith("/kanji/") && path.length() > "/kanji/".length()) {
            String kanji = path.substring("/kanji/".length());
            html.append("<ul>");
            for (Dictionary.Word w : dict.containing(kanji)) {
                html.append("<li>").append(escape(w.jp)).append(" (").append(escape(w.kana)).append(") — ").append(escape(w.senses[0])).append("</li>");
            }
            return page(200, kanji, html.append("</ul>").toString());
        }
        if (path.equals("/encounters")) {
            JSONObject s = store.encounters(a, q.getOrDefault("w", ""), q.getOrDefault("r", ""));
            return page(200, q.getOrDefault("w", ""), html.append("<p>Встречалось: ").append(s.getInt("n")).append(", источников: ")
                    .append(s.getInt("sources")).append(", искали: ").append(s.getInt("looked")).append("</p>").toString());
        }
        return page(200, path, html.toString());
    }

    private static String loginForm(String next) {
        return "<form method=\"post\" action=\"/login\"><input name=\"name\" placeholder=\"Имя\">"
                + "<input type=\"hidden\" name=\"next\" value=\"" + escape(next) + "\"><button>Войти</button></form>";
    }

    private static Reply page(int status, String title, String content) {
        String html = "<!doctype html><html lang=\"ru\"><head><meta charset=\"utf-8\"><title>" + escape(title)
                + "</title></head><body><h1>" + escape(title) + "</h1>" + content + "</body></html>";
        return new Reply(status, "text/html; charset=utf-8", utf8(html));
    }

    /** The part named file of a multipart body: file name, content type and bytes; null without one. */
    private static Object[] filePart(String contentType, byte[] body) {
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) return null;
        String boundary = contentType.substring(b + "boundary=".length()).split(";")[0].replace("\"", "").trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0) return null;
            int end = indexOf(body, next, headEnd + 4);
            if (end < 0) return null;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            if (head.contains("name=\"file\"")) {
                String name = between(head, "filename=\"", "\"");
                String type = null;
                for (String line : head.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-type:")) type = line.substring("content-type:".length()).trim();
                }
                return new Object[]{name == null ? "" : name, type == null ? "application/octet-stream" : type,
                        Arrays.copyOfRange(body, headEnd + 4, end)};
            }
            pos = end + 2;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static String between(String s, String open, String close) {
        int i = s.indexOf(open);
        if (i < 0) return null;
        int j = s.indexOf(close, i + open.length());
        return j < 0 ? null : s.substring(i + open.length(), j);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(decode(k), decode(v));
        }
        return out;
    }

    private static JSONObject jsonBody(byte[] body) throws JSONException {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        return text.isEmpty() ? new JSONObject() : new JSONObject(text);
    }

    private static JSONObject error(String message) {
        Map<String, String> m = new HashMap<>();
        m.put("error", message);
        m.put("message", message);
        return new JSONObject(m);
    }

    private static Reply json(int status, JSONObject body) {
        return new Reply(status, "application/json; charset=utf-8", utf8(body.toString()));
    }

    private static String origin(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort());
    }

    private static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static byte[] utf8(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
