/*
 * Leftover shared state and helpers of the lookup card and of background playback that have no
 * other home: the cached answer of the AI-key check (for which account it was asked, whether a key
 * is set, and the callbacks waiting for a check in flight), the deck list written back to
 * preferences in the form ReplyUtils.parseDecks reads, the lookup mode in which the offline
 * dictionary hands its misses on to the server, and the release of the background playback
 * notification when its page player goes away.
 */
package app.ui;

import android.content.Context;

import fun.garvevia.app.BgPlaybackService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AudioPlayer {
    /** The account key the last AI-key answer belongs to; an answer for another key is ignored. */
    public static String aiKeyOwner;
    /** Whether the account has its own AI key; null until the first check answers. */
    public static Boolean hasAiKey;
    /** Callbacks waiting for the AI-key check in flight; null when no check runs. */
    public static ArrayList pendingAiKeyCheck;

    private AudioPlayer() {
    }

    /** The decks as the JSON array that AppController stores and ReplyUtils.parseDecks reads back. */
    public static JSONArray decksToJson(List decks) {
        JSONArray array = new JSONArray();
        try {
            for (Object item : decks) {
                DeckInfo deck = (DeckInfo) item;
                JSONObject json = new JSONObject()
                        .put("id", deck.id)
                        .put("name", deck.name)
                        .put("path", deck.path)
                        .put("depth", deck.depth)
                        .put("isDefault", deck.isDefault)
                        .put("separate", deck.separate);
                json.put("courseLevel", deck.courseLevel != null ? deck.courseLevel : JSONObject.NULL);
                array.put(json);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return array;
    }

    /**
     * In hybrid mode the offline dictionary answers what it knows and passes the rest to the
     * server, so its batches also carry the fallback entries of the words it passed on.
     */
    public static boolean isSpecialMode(String mode) {
        return "hybrid".equals(mode);
    }

    /**
     * Ends background playback when the given player is the one the playback service shows: the
     * service drops it and stops, or, before the service has started, the player is just detached.
     */
    public static void releasePlayback(Context context, NotificationController player) {
        if (BgPlaybackService.player != player) {
            return;
        }
        BgPlaybackService service = BgPlaybackService.instance;
        if (service != null) {
            service.stopPlayback();
        } else {
            BgPlaybackService.player = null;
        }
    }
}
