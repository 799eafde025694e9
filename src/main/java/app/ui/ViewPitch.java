/*
 * The pitch accent of a reading as the lookup card draws it: the morae of the reading, one H or L
 * per mora, and whether a following particle stays high.
 */
package app.ui;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ViewPitch {
    public final List morae;
    public final String pattern;
    public final boolean particleHigh;

    public ViewPitch(List morae, String pattern, boolean particleHigh) {
        this.morae = morae;
        this.pattern = pattern;
        this.particleHigh = particleHigh;
    }

    /** Reads {morae:[...], pattern:"LHH", particleHigh}; null when the pattern doesn't fit the morae. */
    public static ViewPitch fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        JSONArray array = json.optJSONArray("morae");
        String pattern = json.optString("pattern", "");
        if (array == null || array.length() == 0 || pattern.length() < array.length()) {
            return null;
        }
        java.util.ArrayList morae = new java.util.ArrayList(array.length());
        for (int i = 0; i < array.length(); i++) {
            String mora = array.optString(i, "");
            if (mora.isEmpty()) {
                return null;
            }
            morae.add(mora);
        }
        return new ViewPitch(morae, pattern, json.optBoolean("particleHigh", false));
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ViewPitch)) {
            return false;
        }
        ViewPitch p = (ViewPitch) o;
        return this.morae.equals(p.morae) && this.pattern.equals(p.pattern) && this.particleHigh == p.particleHigh;
    }

    @Override
    public final int hashCode() {
        return (this.morae.hashCode() * 31 + this.pattern.hashCode()) * 31 + Boolean.hashCode(this.particleHigh);
    }

    @Override
    public final String toString() {
        return "ViewPitch(morae=" + this.morae + ", pattern=" + this.pattern + ", particleHigh=" + this.particleHigh + ")";
    }
}
