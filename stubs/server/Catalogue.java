/*
 * Part of the app server's replacement (stubs/server): the subtitle data from subtitles.tsv. It
 * answers the subtitle catalogue (entry search by any of its names, an entry's files by episode,
 * each file as SRT built from its cues), the community tracks of videos (picked by the first two
 * bytes of the SHA-256 of the video id, as the app asks for them) and the example scenes of a word
 * (the video lines in which the word list finds that word).
 */
package server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Catalogue {
    static final class Line {
        final String owner;
        final String file;
        final long startMs;
        final long durMs;
        final String text;
        final String title;
        final String channel;

        Line(String owner, String file, long startMs, long durMs, String text, String title, String channel) {
            this.owner = owner;
            this.file = file;
            this.startMs = startMs;
            this.durMs = durMs;
            this.text = text;
            this.title = title;
            this.channel = channel;
        }
    }

    private final List<JSONObject> entries = new ArrayList<>();
    /** Entry id → episode → file name → cues. */
    private final Map<String, Map<Integer, Map<String, List<Line>>>> files = new LinkedHashMap<>();
    /** Video id → its community track. */
    private final Map<String, List<Line>> tracks = new LinkedHashMap<>();

    Catalogue(List<String> rows) throws JSONException {
        Map<String, String> names = new LinkedHashMap<>();
        for (String row : rows) {
            if (row.isEmpty() || row.startsWith("#")) continue;
            String[] f = row.split("\t");
            if (f[0].equals("entry") && f.length >= 5) {
                entries.add(new JSONObject().put("id", Long.parseLong(f[1])).put("name", f[2]).put("english_name", f[3]).put("japanese_name", f[4]));
                names.put(f[1], f[2]);
            } else if (f[0].equals("cue") && f.length >= 6) {
                int episode = Integer.parseInt(f[2]);
                String file = String.format(Locale.ROOT, "%s - %02d.srt", names.get(f[1]), episode);
                long start = srtTime(f[3]);
                files.computeIfAbsent(f[1], k -> new LinkedHashMap<>()).computeIfAbsent(episode, k -> new LinkedHashMap<>())
                        .computeIfAbsent(file, k -> new ArrayList<>()).add(new Line(f[1], file, start, srtTime(f[4]) - start, f[5], null, null));
            } else if (f[0].equals("yt") && f.length >= 7) {
                tracks.computeIfAbsent(f[1], k -> new ArrayList<>())
                        .add(new Line(f[1], null, Long.parseLong(f[4]), Long.parseLong(f[5]), f[6], f[2], f[3]));
            }
        }
    }

    static Catalogue load() throws IOException, JSONException {
        return new Catalogue(Dictionary.readData("subtitles.tsv"));
    }

    /** Entries any of whose names contains the query, ignoring case. */
    JSONArray search(String query) {
        String q = query.trim().toLowerCase(Locale.ROOT);
        JSONArray out = new JSONArray();
        for (JSONObject e : entries) {
            for (String key : new String[]{"name", "english_name", "japanese_name"}) {
                if (e.optString(key).toLowerCase(Locale.ROOT).contains(q)) {
                    out.put(e);
                    break;
                }
            }
        }
        return out;
    }

    /** The files of an entry, of one episode when given; null for an unknown entry. */
    JSONArray files(String entryId, Integer episode) throws JSONException {
        Map<Integer, Map<String, List<Line>>> byEpisode = files.get(entryId);
        if (byEpisode == null) {
            for (JSONObject e : entries) {
                if (String.valueOf(e.optLong("id")).equals(entryId)) return new JSONArray();
            }
            return null;
        }
        JSONArray out = new JSONArray();
        for (Map.Entry<Integer, Map<String, List<Line>>> ep : byEpisode.entrySet()) {
            if (episode != null && !episode.equals(ep.getKey())) continue;
            for (Map.Entry<String, List<Line>> file : ep.getValue().entrySet()) {
                String srt = srt(file.getValue());
                // Relative to the catalogue base, which the app joins with "/" before resolving.
                out.put(new JSONObject().put("name", file.getKey())
                        .put("url", "entries/" + entryId + "/files/" + Server.encode(file.getKey()))
                        .put("size", srt.getBytes(StandardCharsets.UTF_8).length));
            }
        }
        return out;
    }

    /** The SRT text of one file of an entry; null when there is none. */
    String file(String entryId, String name) {
        Map<Integer, Map<String, List<Line>>> byEpisode = files.get(entryId);
        if (byEpisode == null) return null;
        for (Map<String, List<Line>> ep : byEpisode.values()) {
            List<Line> cues = ep.get(name);
            if (cues != null) return srt(cues);
        }
        return null;
    }

    /** The community tracks of the videos whose id hashes to the given four hex digits. */
    JSONArray tracks(String prefix) throws JSONException {
        JSONArray out = new JSONArray();
        for (Map.Entry<String, List<Line>> t : tracks.entrySet()) {
            if (!sha256(t.getKey()).startsWith(prefix.toLowerCase(Locale.ROOT))) continue;
            JSONArray cues = new JSONArray();
            for (Line l : t.getValue()) {
                cues.put(new JSONObject().put("text", l.text).put("startMs", l.startMs).put("durMs", l.durMs));
            }
            out.put(new JSONObject().put("videoId", t.getKey()).put("title", t.getValue().get(0).title).put("cues", cues));
        }
        return out;
    }

    boolean hasTracks() {
        return !tracks.isEmpty();
    }

    /** Video lines in which the dictionary finds the word (written form or reading), at most limit. */
    List<Line> scenes(Dictionary dict, String word, int limit) {
        List<Line> out = new ArrayList<>();
        for (List<Line> track : tracks.values()) {
            for (Line l : track) {
                if (out.size() >= limit) return out;
                for (int i = 0; i < l.text.length(); i++) {
                    Dictionary.Match m = dict.longest(l.text.substring(i));
                    if (m != null && (m.word.jp.equals(word) || m.word.kana.equals(word))) {
                        out.add(l);
                        break;
                    }
                }
            }
        }
        return out;
    }

    private static String srt(List<Line> cues) {
        StringBuilder sb = new StringBuilder();
        int n = 1;
        for (Line l : cues) {
            sb.append(n++).append('\n').append(srtTime(l.startMs)).append(" --> ").append(srtTime(l.startMs + l.durMs)).append('\n')
                    .append(l.text).append("\n\n");
        }
        return sb.toString();
    }

    private static long srtTime(String t) {
        String[] p = t.split("[:,]");
        return ((Long.parseLong(p[0]) * 60 + Long.parseLong(p[1])) * 60 + Long.parseLong(p[2])) * 1000 + Long.parseLong(p[3]);
    }

    private static String srtTime(long ms) {
        return String.format(Locale.ROOT, "%02d:%02d:%02d,%03d", ms / 3600000, ms / 60000 % 60, ms / 1000 % 60, ms % 1000);
    }

    static String sha256(String s) {
        return sha256(s.getBytes(StandardCharsets.UTF_8));
    }

    static String sha256(byte[] bytes) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
