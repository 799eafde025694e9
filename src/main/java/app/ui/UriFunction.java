/*
 * The library edits that drop one content uri. Kind 0 takes it out of the "files" folders, kind 1
 * out of every folder (both turn a folder list into the new list); kind 2 tells whether a watch
 * mark belongs to it; kind 4 sends it as the If-None-Match tag of a request. Kind 3 holds the id of
 * a manga page OCR request instead and sends the page's OCR JSON back to the shell under that id.
 */
package app.ui;

import fun.garvevia.app.R;

import java.net.HttpURLConnection;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import org.json.JSONException;
import org.json.JSONObject;

public final class UriFunction implements Function1 {
    public final int kind;
    public final String uri;

    public UriFunction(int kind, String uri) {
        this.kind = kind;
        this.uri = uri;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                return LibraryStore.removeItemFromFolders(this.uri, (List) value, false);
            case 1:
                return LibraryStore.removeItemFromFolders(this.uri, (List) value, true);
            case 2:
                return Boolean.valueOf(this.uri.equals(value));
            case 3: {
                // value is what SnapshotTask kind 1 gave: the page's OCR JSON, or null when the
                // page could not be recognised.
                try {
                    JSONObject reply = value != null ? ((JSONObject) value).put("id", this.uri)
                            : new JSONObject().put("id", this.uri).put("error", LocaleResources.getFormattedString(R.string.ocr_failed));
                    MangaApi.postToMain(reply);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                return Unit.INSTANCE;
            }
            default: {
                if (this.uri != null) {
                    ((HttpURLConnection) value).setRequestProperty("If-None-Match", this.uri);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
