/*
 * Part of the app server's replacement (stubs/server): everything the server keeps, in memory.
 * Accounts with the tokens issued at sign-in, their decks and the cards saved into them, their
 * names with a revision, settings, YouTube favourites and progress, watch time from heartbeats,
 * word encounters, books and lookup rate; plus uploaded media, web sessions and error reports.
 * Callers hold the store's monitor. A refused request throws Refusal with its status and message.
 */
package server;

import java.security.SecureRandom;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Store {
    static final class Refusal extends Exception {
        final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    static final class Deck {
        final String id;
        final String path;
        final boolean isDefault;

        Deck(String id, String path, boolean isDefault) {
            this.id = id;
            this.path = path;
            this.isDefault = isDefault;
        }

        String name() {
            int i = path.lastIndexOf("::");
            return i < 0 ? path : path.substring(i + 2);
        }

        JSONObject json() throws JSONException {
            return new JSONObject().put("id", id).put("name", name()).put("path", path)
                    .put("depth", path.split("::").length - 1).put("isDefault", isDefault).put("separate", false)
                    .put("courseLevel", JSONObject.NULL);
        }
    }

    static final class Card {
        final String id;
        final JSONObject word;
        String deckId;
        String front = "";
        String back = "";
        String note = "";
        final String state = "new";
        final boolean suspended = false;

        Card(String id, String deckId, JSONObject word) {
            this.id = id;
            this.deckId = deckId;
            this.word = word;
        }

        String jp() {
            return word.optString("jp");
        }

        String kana() {
            return word.optString("kana");
        }

        boolean matches(String jp) {
            return jp.equals(jp()) || jp.equals(word.optString("written")) || jp.equals(kana());
        }
    }

    static final class Account {
        final String id;
        final String name;
        final Map<String, Deck> decks = new LinkedHashMap<>();
        final Map<String, Card> cards = new LinkedHashMap<>();
        final List<JSONObject> names = new ArrayList<>();
        long namesRev = 1;
        final JSONObject settings = new JSONObject();
        final Map<String, JSONObject> favorites = new LinkedHashMap<>();
        final Map<String, JSONObject> progress = new HashMap<>();
        final Map<String, JSONObject> books = new HashMap<>();
        final Map<String, int[]> encounters = new HashMap<>();
        final Map<String, Set<String>> encounterSources = new HashMap<>();
        final Map<Long, Long> secondsByDay = new HashMap<>();
        String lastRef = "";
        long lastBeatAt;
        final ArrayDeque<Long> lookups = new ArrayDeque<>();

        Account(String id, String name) {
            this.id = id;
            this.name = name;
        }

        Deck defaultDeck() {
            return decks.values().iterator().next();
        }
    }

    static final String SESSION_COOKIE = "better-auth.session_token";
    static final int LOOKUPS_PER_MINUTE = 120;

    private final SecureRandom random = new SecureRandom();
    private int nextId = 1;
    private final Map<String, Account> accountsByName = new HashMap<>();
    private final Map<String, Account> byToken = new HashMap<>();
    /** Session value → account and expiry. */
    private final Map<String, Object[]> sessions = new HashMap<>();
    /** Media id → mime type and bytes. */
    private final Map<String, Object[]> media = new HashMap<>();
    final List<Object> errorReports = new ArrayList<>();

    String id(String prefix) {
        return prefix + (nextId++);
    }

    private String secret() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x & 0xff));
        return sb.toString();
    }

    /** Signs in by name, making the account on first use, and returns a new token for it. */
    String signIn(String name) {
        String token = secret();
        byToken.put(token, accountNamed(name));
        return token;
    }

    Account accountNamed(String name) {
        Account a = accountsByName.get(name);
        if (a == null) {
            a = new Account(id("u"), name);
            for (String path : new String[]{"Мои слова", "Мои слова::Из видео"}) {
                Deck d = new Deck(id("d"), path, a.decks.isEmpty());
                a.decks.put(d.id, d);
            }
            accountsByName.put(name, a);
        }
        return a;
    }

    Account account(String token) {
        return token == null ? null : byToken.get(token);
    }

    JSONObject me(Account a) throws JSONException {
        return new JSONObject().put("id", a.id).put("name", a.name)
                .put("aiKey", a.settings.optString("aiKey").trim().length() > 0);
    }

    JSONObject decks(Account a) throws JSONException {
        JSONArray list = new JSONArray();
        for (Deck d : a.decks.values()) list.put(d.json());
        return new JSONObject().put("decks", list);
    }

    private Deck deck(Account a, String deckId) throws Refusal {
        if (deckId == null || deckId.isEmpty()) return a.defaultDeck();
        Deck d = a.decks.get(deckId);
        if (d == null) throw new Refusal(404, "Колода не найдена");
        return d;
    }

    /** The words of a deck (the default one when none is named): id, jp and kana of each card. */
    JSONObject ownWords(Account a, JSONObject body) throws JSONException, Refusal {
        Deck d = deck(a, body.optString("deckId"));
        JSONArray words = new JSONArray();
        for (Card c : a.cards.values()) {
            if (c.deckId.equals(d.id)) words.put(new JSONObject().put("id", c.id).put("jp", c.jp()).put("kana", c.kana()));
        }
        return new JSONObject().put("deckId", d.id).put("words", words);
    }

    /** Saves a word as a card in its deck; the same jp and kana in the same deck is not saved twice. */
    JSONObject addWord(Account a, JSONObject body) throws JSONException, Refusal {
        if (body.optString("jp").trim().isEmpty()) throw new Refusal(400, "Нет слова");
        Deck d = deck(a, body.optString("deckId"));
        Card card = null;
        for (Card c : a.cards.values()) {
            if (c.deckId.equals(d.id) && c.jp().equals(body.optString("jp")) && c.kana().equals(body.optString("kana"))) card = c;
        }
        boolean duplicate = card != null;
        if (card == null) {
            JSONObject word = new JSONObject(body.toString());
            word.remove("deckId");
            card = new Card(id("c"), d.id, word);
            a.cards.put(card.id, card);
        }
        return new JSONObject().put("ok", true).put("id", card.id).put("cardId", card.id).put("deckId", d.id)
                .put("deckName", d.name()).put("duplicate", duplicate);
    }

    private Card card(Account a, String id) throws Refusal {
        Card c = a.cards.get(id);
        if (c == null) throw new Refusal(404, "Карточка не найдена");
        return c;
    }

    JSONObject cardEdit(Account a, String id) throws JSONException, Refusal {
        Card c = card(a, id);
        String written = c.word.optString("written");
        return new JSONObject().put("id", c.id).put("baseFront", written.isEmpty() ? c.jp() : written)
                .put("baseSub", c.word.optString("ru")).put("front", c.front).put("back", c.back).put("note", c.note);
    }

    JSONObject cardsByIds(Account a, String ids) throws JSONException {
        JSONArray list = new JSONArray();
        for (String id : ids.split(",")) {
            Card c = a.cards.get(id.trim());
            if (c == null) continue;
            list.put(new JSONObject().put("id", c.id).put("deckId", c.deckId).put("state", c.state)
                    .put("word", new JSONObject().put("jp", c.jp()).put("kana", c.kana()).put("ru", c.word.optString("ru")))
                    .put("anki", new JSONObject().put("word", c.jp()))
                    .put("textRu", c.word.optString("ru"))
                    .put("frontOverride", c.front).put("backOverride", c.back).put("userNote", c.note));
        }
        return new JSONObject().put("cards", list);
    }

    /** action update: the card's own front, back and note ("" goes back to the word's); action move. */
    JSONObject changeCards(Account a, JSONObject body) throws JSONException, Refusal {
        String action = body.optString("action");
        if (action.equals("update")) {
            Card c = card(a, body.optString("cardId"));
            c.front = body.optString("front", c.front).trim();
            c.back = body.optString("back", c.back).trim();
            c.note = body.optString("note", c.note).trim();
            return new JSONObject().put("ok", true).put("card", cardEdit(a, c.id));
        }
        if (action.equals("move")) {
            JSONArray ids = body.optJSONArray("cardIds");
            if (body.optString("toDeckId").isEmpty() || ids == null || ids.length() == 0) throw new Refusal(400, "Нечего переносить");
            Deck d = deck(a, body.optString("toDeckId"));
            List<Card> moving = new ArrayList<>();
            for (int i = 0; i < ids.length(); i++) moving.add(card(a, ids.optString(i)));
            for (Card c : moving) c.deckId = d.id;
            return new JSONObject().put("ok", true).put("moved", moving.size()).put("deckId", d.id).put("deckName", d.name());
        }
        throw new Refusal(400, "Неизвестное действие: " + action);
    }

    /**
     * For each asked word (a string, or an object with jp, kana and key): whether it is a card, with
     * its state and deck: the asked deck's card first, else one of another deck (which the app
     * offers to move).
     */
    JSONObject status(Account a, JSONObject body) throws JSONException, Refusal {
        Deck d = deck(a, body.optString("deckId"));
        boolean phrases = body.optBoolean("phrases");
        JSONArray words = body.optJSONArray("words");
        JSONObject statuses = new JSONObject();
        for (int i = 0; words != null && i < words.length(); i++) {
            JSONObject item = words.optJSONObject(i);
            String jp = item != null ? item.optString("jp") : words.optString(i);
            String key = item != null ? item.optString("key", jp) : jp;
            if (jp.isEmpty()) continue;
            Card own = null;
            Card other = null;
            for (Card c : a.cards.values()) {
                if (!c.matches(jp)) continue;
                if (c.deckId.equals(d.id)) {
                    if (own == null) own = c;
                } else if (other == null) {
                    other = c;
                }
            }
            if (own == null) own = other;
            JSONObject s = new JSONObject();
            if (own != null) {
                Deck cd = a.decks.get(own.deckId);
                s.put("card", true).put("state", own.state).put("suspended", own.suspended).put("cardId", own.id)
                        .put("deck", new JSONObject().put("id", cd.id).put("name", cd.name()));
                if (phrases) {
                    JSONArray list = new JSONArray();
                    for (Card c : a.cards.values()) {
                        if (c.matches(jp) && !c.word.optString("sentence").isEmpty()) list.put(c.word.optString("sentence"));
                    }
                    s.put("phrases", list);
                }
            } else {
                s.put("card", false);
            }
            statuses.put(key, s);
        }
        return new JSONObject().put("statuses", statuses);
    }

    JSONObject names(Account a) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject n : a.names) list.put(n);
        return new JSONObject().put("rev", String.valueOf(a.namesRev)).put("names", list);
    }

    /** Adds a name, or changes the reading and scope of the same name. */
    JSONObject addName(Account a, JSONObject body) throws JSONException, Refusal {
        String name = body.optString("name").trim();
        if (name.isEmpty() || name.length() > 40) throw new Refusal(400, "Имя должно быть от 1 до 40 знаков");
        String scope = body.optString("scope");
        if (!scope.equals("reading") && !scope.equals("video")) scope = "all";
        String reading = body.optString("reading").trim();
        JSONObject entry = null;
        for (JSONObject n : a.names) {
            if (n.optString("name").equals(name)) entry = n;
        }
        if (entry == null) {
            entry = new JSONObject().put("id", id("n")).put("name", name);
            a.names.add(entry);
        }
        entry.put("reading", reading.isEmpty() ? JSONObject.NULL : reading).put("scope", scope);
        a.namesRev++;
        return new JSONObject().put("ok", true).put("name", entry).put("rev", String.valueOf(a.namesRev));
    }

    /** The account's name that text starts with, the longest one; null when none. */
    JSONObject nameAt(Account a, String text) {
        JSONObject best = null;
        for (JSONObject n : a.names) {
            String name = n.optString("name");
            if (text.startsWith(name) && (best == null || name.length() > best.optString("name").length())) best = n;
        }
        return best;
    }

    JSONObject patchSettings(Account a, JSONObject body) throws JSONException {
        Iterator<String> keys = body.keys();
        while (keys.hasNext()) {
            String k = keys.next();
            if (body.isNull(k)) a.settings.remove(k);
            else a.settings.put(k, body.get(k));
        }
        return new JSONObject().put("ok", true).put("settings", a.settings);
    }

    /** A ping that continues the same ref within a minute adds the time since the last one. */
    JSONObject heartbeat(Account a, JSONObject body, long now) throws JSONException, Refusal {
        if (body.optString("surface").isEmpty()) throw new Refusal(400, "Нет surface");
        String ref = body.optString("ref");
        long day = now / 86400000L;
        if (!body.optBoolean("resume") && ref.equals(a.lastRef) && now - a.lastBeatAt <= 60000L) {
            a.secondsByDay.merge(day, (now - a.lastBeatAt) / 1000L, Long::sum);
        }
        a.lastRef = ref;
        a.lastBeatAt = now;
        return new JSONObject().put("ok", true).put("seconds", a.secondsByDay.getOrDefault(day, 0L));
    }

    JSONObject progress(Account a, JSONObject body, long now) throws JSONException, Refusal {
        String videoId = body.optString("videoId");
        if (videoId.isEmpty()) throw new Refusal(400, "Нет videoId");
        a.progress.put(videoId, new JSONObject(body.toString()).put("updatedAt", now));
        return new JSONObject().put("ok", true);
    }

    JSONObject favorites(Account a) throws JSONException {
        List<JSONObject> items = new ArrayList<>(a.favorites.values());
        JSONArray list = new JSONArray();
        for (int i = items.size() - 1; i >= 0; i--) list.put(items.get(i));
        return new JSONObject().put("items", list);
    }

    JSONObject addFavorite(Account a, JSONObject body, long now) throws JSONException, Refusal {
        String videoId = body.optString("videoId");
        if (videoId.isEmpty()) throw new Refusal(400, "Нет videoId");
        a.favorites.remove(videoId);
        JSONObject item = new JSONObject().put("videoId", videoId).put("title", body.optString("title")).put("addedAt", now);
        a.favorites.put(videoId, item);
        return new JSONObject().put("ok", true).put("item", item);
    }

    JSONObject removeFavorite(Account a, String videoId) throws JSONException {
        return new JSONObject().put("ok", true).put("removed", a.favorites.remove(videoId) != null);
    }

    /** Counts a word met in text the account looked through, under what it was watching or reading. */
    void encountered(Account a, String jp) {
        a.encounters.computeIfAbsent(jp, k -> new int[2])[0]++;
        a.encounterSources.computeIfAbsent(jp, k -> new HashSet<>()).add(a.lastRef);
    }

    void lookedUp(Account a, String jp) {
        a.encounters.computeIfAbsent(jp, k -> new int[2])[1]++;
    }

    JSONObject encounters(Account a, String w, String r) throws JSONException {
        int n = 0;
        int looked = 0;
        Set<String> sources = new HashSet<>();
        for (String word : r.isEmpty() || r.equals(w) ? new String[]{w} : new String[]{w, r}) {
            int[] c = a.encounters.getOrDefault(word, new int[2]);
            n += c[0];
            looked += c[1];
            sources.addAll(a.encounterSources.getOrDefault(word, new HashSet<>()));
        }
        return new JSONObject().put("w", w).put("n", n).put("sources", sources.size()).put("looked", looked);
    }

    /** 0 when a lookup may go now, else the seconds until the minute's window has room again. */
    int lookupWait(Account a, long now) {
        while (!a.lookups.isEmpty() && now - a.lookups.peekFirst() >= 60000L) a.lookups.pollFirst();
        if (a.lookups.size() >= LOOKUPS_PER_MINUTE) return (int) ((a.lookups.peekFirst() + 60000L - now + 999) / 1000);
        a.lookups.addLast(now);
        return 0;
    }

    JSONObject knownBook(Account a, String sha256) throws JSONException {
        JSONObject book = a.books.get(sha256.toLowerCase());
        if (book == null) return new JSONObject().put("known", false);
        return new JSONObject(book.toString()).put("known", true).put("duplicate", true);
    }

    /** Takes a book file: epub, txt, or a page archive (zip, cbz) that the app makes of a PDF. */
    JSONObject addBook(Account a, String fileName, String sha256, long size) throws JSONException, Refusal {
        JSONObject known = a.books.get(sha256);
        if (known != null) return new JSONObject(known.toString()).put("duplicate", true);
        int dot = fileName.lastIndexOf('.');
        String ext = dot < 0 ? "" : fileName.substring(dot + 1).toLowerCase();
        String title = dot <= 0 ? fileName : fileName.substring(0, dot);
        String format = ext.equals("cbz") ? "zip" : ext;
        if (!format.equals("epub") && !format.equals("txt") && !format.equals("zip")) {
            throw new Refusal(415, "Такой формат книги не поддерживается");
        }
        JSONObject book = new JSONObject().put("ok", true).put("bookId", id("b")).put("title", title).put("format", format)
                .put("ocrStatus", JSONObject.NULL).put("size", size).put("sha256", sha256).put("duplicate", false);
        a.books.put(sha256, book);
        return book;
    }

    String putMedia(String mime, byte[] bytes) {
        String id = Catalogue.sha256(bytes).substring(0, 24);
        media.put(id, new Object[]{mime, bytes});
        return id;
    }

    Object[] media(String id) {
        return media.get(id);
    }

    /** A cookie session for the site pages of the account, valid for seven days. */
    JSONObject webSession(Account a, long now) throws JSONException {
        String value = secret();
        long expiresAt = now + 7L * 86400000L;
        sessions.put(value, new Object[]{a, expiresAt});
        return new JSONObject().put("name", SESSION_COOKIE).put("value", value).put("expiresAt", expiresAt).put("secure", false);
    }

    /** The account of the session cookie in a Cookie header; null when there is no live one. */
    Account sessionAccount(String cookieHeader, long now) {
        String value = cookie(cookieHeader);
        Object[] s = value == null ? null : sessions.get(value);
        if (s == null || (Long) s[1] <= now) return null;
        return (Account) s[0];
    }

    boolean signOut(String cookieHeader) {
        String value = cookie(cookieHeader);
        return value != null && sessions.remove(value) != null;
    }

    private static String cookie(String header) {
        if (header == null) return null;
        for (String part : header.split(";")) {
            int eq = part.indexOf('=');
            if (eq > 0 && part.substring(0, eq).trim().equals(SESSION_COOKIE)) return part.substring(eq + 1).trim();
        }
        return null;
    }
}
