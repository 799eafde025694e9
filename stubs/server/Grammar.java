/*
 * Part of the app server's replacement (stubs/server): grammar marks on lines of Japanese text.
 * The patterns and their levels come from grammar.tsv; each place a pattern stands in a line is one
 * mark {start, end, level}, in the order the marks start.
 */
package server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Grammar {
    private final List<String[]> patterns = new ArrayList<>();

    private Grammar(List<String> rows) {
        for (String row : rows) {
            String[] f = row.split("\t");
            if (!row.startsWith("#") && f.length >= 2) patterns.add(f);
        }
    }

    static Grammar load() throws IOException {
        return new Grammar(Dictionary.readData("grammar.tsv"));
    }

    /** Each line of lines with the marks found in it (an empty list where there are none). */
    JSONObject marks(JSONArray lines) throws JSONException {
        JSONObject out = new JSONObject();
        for (int i = 0; lines != null && i < lines.length(); i++) {
            String line = lines.optString(i);
            List<JSONObject> found = new ArrayList<>();
            for (String[] p : patterns) {
                for (int at = line.indexOf(p[0]); at >= 0; at = line.indexOf(p[0], at + 1)) {
                    found.add(new JSONObject().put("start", at).put("end", at + p[0].length()).put("level", p[1]));
                }
            }
            found.sort(Comparator.comparingInt(m -> m.optInt("start")));
            out.put(line, new JSONArray(found));
        }
        return out;
    }
}
