/*
 * Part of the app server's replacement (stubs/server): the Japanese–Russian word list from
 * words.tsv and its search. A text window matches the longest prefix that is a word's written form
 * or reading, as written or brought back from a common inflection (食べました → 食べる); a query
 * that matches nothing falls back to the first word that starts with it. Answers are built in the
 * shape the app's lookup readers parse: jp, kana, ru, matchLength and groups of senses.
 */
package server;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Dictionary {
    static final class Word {
        final String jp;
        final String kana;
        final String pos;
        final String[] senses;

        Word(String jp, String kana, String pos, String[] senses) {
            this.jp = jp;
            this.kana = kana;
            this.pos = pos;
            this.senses = senses;
        }

        boolean hasPos(String prefix) {
            for (String tag : pos.split(" ")) {
                if (tag.startsWith(prefix)) return true;
            }
            return false;
        }
    }

    static final class Match {
        final Word word;
        final int length;

        Match(Word word, int length) {
            this.word = word;
            this.length = length;
        }
    }

    /** Inflected ending, dictionary ending, and the part of speech the rule applies to. */
    private static final List<String[]> RULES = new ArrayList<>();

    static {
        String[] after = {"ない", "なかった", "ます", "ました", "ません", "ましょう", "たい", "た", "て", "れば", "られる", "させる", "よう"};
        for (String s : after) RULES.add(new String[]{s, "る", "v1"});
        // pos, dictionary ending, a-, i-, e-stem endings, past and te endings
        String[][] godan = {
                {"v5u", "う", "わ", "い", "え", "った", "って"},
                {"v5k", "く", "か", "き", "け", "いた", "いて"},
                {"v5k-s", "く", "か", "き", "け", "った", "って"},
                {"v5g", "ぐ", "が", "ぎ", "げ", "いだ", "いで"},
                {"v5s", "す", "さ", "し", "せ", "した", "して"},
                {"v5t", "つ", "た", "ち", "て", "った", "って"},
                {"v5n", "ぬ", "な", "に", "ね", "んだ", "んで"},
                {"v5b", "ぶ", "ば", "び", "べ", "んだ", "んで"},
                {"v5m", "む", "ま", "み", "め", "んだ", "んで"},
                {"v5r", "る", "ら", "り", "れ", "った", "って"},
        };
        for (String[] g : godan) {
            for (String s : new String[]{"ない", "なかった", "れる", "せる"}) RULES.add(new String[]{g[2] + s, g[1], g[0]});
            for (String s : new String[]{"ます", "ました", "ません", "ましょう", "たい"}) RULES.add(new String[]{g[3] + s, g[1], g[0]});
            for (String s : new String[]{"ば", "る"}) RULES.add(new String[]{g[4] + s, g[1], g[0]});
            RULES.add(new String[]{g[5], g[1], g[0]});
            RULES.add(new String[]{g[6], g[1], g[0]});
        }
        for (String s : new String[]{"かった", "くない", "くなかった", "く", "くて", "ければ", "さ", "そう"}) RULES.add(new String[]{s, "い", "adj-i"});
        for (String s : new String[]{"した", "して", "しない", "します", "しました", "しません", "しましょう", "したい", "すれば"}) RULES.add(new String[]{s, "する", "vs-i"});
        for (String s : new String[]{"来た", "来て", "来ない", "来ます", "来ました", "来ません"}) RULES.add(new String[]{s, "来る", "vk"});
        for (String s : new String[]{"きた", "きて", "こない", "きます", "きました", "きません"}) RULES.add(new String[]{s, "くる", "vk"});
    }

    final List<Word> words = new ArrayList<>();
    private final Map<String, List<Word>> byForm = new HashMap<>();

    Dictionary(List<String> lines) {
        for (String line : lines) {
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] f = line.split("\t");
            if (f.length < 4) continue;
            Word w = new Word(f[0], f[1], f[2], f[3].split("\\|"));
            words.add(w);
            byForm.computeIfAbsent(w.jp, k -> new ArrayList<>()).add(w);
            if (!w.kana.equals(w.jp)) byForm.computeIfAbsent(w.kana, k -> new ArrayList<>()).add(w);
        }
    }

    /** The longest word at the start of text, as written or inflected; null when none. */
    Match longest(String text) {
        int max = Math.min(text.length(), 24);
        for (int len = max; len > 0; len--) {
            String prefix = text.substring(0, len);
            Word w = lookup(prefix);
            if (w == null && !hiragana(prefix).equals(prefix)) w = lookup(hiragana(prefix));
            if (w != null) return new Match(w, len);
        }
        return null;
    }

    /** longest, or else the first word whose written form or reading starts with the query. */
    Match search(String query) {
        Match m = longest(query);
        if (m != null || query.isEmpty()) return m;
        String kana = hiragana(query);
        for (Word w : words) {
            if (w.jp.startsWith(query) || w.kana.startsWith(kana)) return new Match(w, query.length());
        }
        return null;
    }

    /** Words whose written form contains the given kanji. */
    List<Word> containing(String kanji) {
        List<Word> out = new ArrayList<>();
        for (Word w : words) {
            if (w.jp.contains(kanji)) out.add(w);
        }
        return out;
    }

    /** A word written or read as form, or as form brought back to its dictionary ending. */
    private Word lookup(String form) {
        Word w = find(form, null);
        for (int i = 0; w == null && i < RULES.size(); i++) {
            String[] rule = RULES.get(i);
            if (form.endsWith(rule[0])) {
                w = find(form.substring(0, form.length() - rule[0].length()) + rule[1], rule[2]);
            }
        }
        return w;
    }

    private Word find(String form, String pos) {
        List<Word> list = byForm.get(form);
        if (list == null) return null;
        for (Word w : list) {
            if (pos == null || w.hasPos(pos)) return w;
        }
        return null;
    }

    static String hiragana(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            sb.append(c >= '\u30a1' && c <= '\u30f6' ? (char) (c - 0x60) : c);
        }
        return sb.toString();
    }

    /** The hit object of a lookup: jp, kana, ru (one sense a line), matchLength and groups. */
    static JSONObject hit(Word w, int length) throws JSONException {
        JSONArray senses = new JSONArray();
        for (String s : w.senses) {
            senses.put(new JSONObject().put("ru", s).put("pos", w.pos).put("source", "words").put("tags", ""));
        }
        JSONObject group = new JSONObject().put("jp", w.jp).put("kana", w.kana).put("part", "").put("primary", true).put("senses", senses);
        return new JSONObject()
                .put("jp", w.jp)
                .put("kana", w.kana)
                .put("ru", String.join("\n", w.senses))
                .put("matchLength", length)
                .put("groups", new JSONArray().put(group));
    }

    static Dictionary load() throws IOException {
        return new Dictionary(readData("words.tsv"));
    }

    /**
     * A data file of this package: from the class path when the build copies it there, else from
     * stubs/server under the working directory (the project root in a Maven run).
     */
    static List<String> readData(String name) throws IOException {
        InputStream in = Dictionary.class.getResourceAsStream("/server/" + name);
        if (in == null) in = new FileInputStream(new File(System.getProperty("user.dir"), "stubs/server/" + name));
        List<String> lines = new ArrayList<>();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            for (String line = r.readLine(); line != null; line = r.readLine()) lines.add(line);
        }
        return lines;
    }
}
