/*
 * Holds a tag, a label and a JSONObject payload, each fixed once in the constructor.
 */
package app.ui;

import org.json.JSONObject;

public final class JsonEntry {
    public final String label;
    public final JSONObject data;
    public final String tag;

    public JsonEntry(String tag, String label, String sectionOrBlock, JSONObject data) {
        this.tag = tag;
        this.label = label;
        this.data = data;
    }

    public final String getLabel() {
        return this.label;
    }

    public final JSONObject getData() {
        return this.data;
    }

    public final String getTag() {
        return this.tag;
    }
}
