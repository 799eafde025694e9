/*
 * Reads a subtitle look back from the JSON that SubtitleStyle.toJson writes. Missing keys keep
 * the default look's value, numbers are clamped into their allowed range (weights to 100-900),
 * colours must be #rrggbb, and anything unreadable gives the default look.
 */
package core;

import app.ui.SubtitleStyle;

import org.json.JSONException;
import org.json.JSONObject;

public final class Parsing {
    private Parsing() {
    }

    /**
     * Null input, blank input or text that is not a JSON object returns DEFAULT unchanged.
     */
    public static SubtitleStyle parseLook(String json) {
        SubtitleStyle d = SubtitleStyle.DEFAULT;
        if (json == null || json.trim().isEmpty()) {
            return d;
        }
        JSONObject o;
        try {
            o = new JSONObject(json);
        } catch (JSONException e) {
            return d;
        }
        // Weight is clamped inline rather than through ranged. For example, 950 becomes 900, and a
        // missing weight clamps the default's value.
        int weight = o.optInt("weight", d.weight);
        // Any position other than exactly "top" becomes "bottom", including text such as "Top".
        String position = o.optString("position", d.position);
        return new SubtitleStyle(
                ranged(o, "size", d.size),
                Math.max(100, Math.min(900, weight)),
                color(o, "color", d.color),
                ranged(o, "outline", d.outline),
                color(o, "outlineColor", d.outlineColor),
                ranged(o, "shadow", d.shadow),
                color(o, "bg", d.bg),
                ranged(o, "bgOpacity", d.bgOpacity),
                ranged(o, "radius", d.radius),
                "top".equals(position) ? "top" : "bottom",
                ranged(o, "offset", d.offset),
                ranged(o, "width", d.width),
                o.optLong("at", d.time));
    }

    /**
     * Keys absent from SPEC_RANGES are returned unclamped. A non-numeric value gives the fallback.
     * For example, with range {10, 40}, a value of 55 becomes 40.
     */
    private static int ranged(JSONObject o, String key, int fallback) {
        if (!o.has(key)) {
            return fallback;
        }
        int value = o.optInt(key, fallback);
        int[] range = SubtitleStyle.SPEC_RANGES.get(key);
        if (range == null) {
            return value;
        }
        return Math.max(range[0], Math.min(range[1], value));
    }

    private static String color(JSONObject o, String key, String fallback) {
        String value = o.optString(key, fallback);
        // Anything other than # followed by six hex digits falls back. Neither "#FFF" nor "red" is
        // accepted.
        return value != null && value.matches("^#[0-9a-fA-F]{6}$") ? value : fallback;
    }
}
