/*
 * Click handler that starts a move of one card. It disables the button so a second click cannot
 * send the same request while the first is in flight. It builds a JSON body with action "move", a
 * one-element cardIds array and the target deck id. ApiClient.runAsync then gets a VocabCardPostTask that
 * carries the body and a ResultAction that gets the button, target name and listener.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONObject;

/** Disables the button and asks the server to move one card to another deck. */
public final class CardMoveClickListener implements View.OnClickListener {
    public final TextView button;
    public final String cardId;
    public final DeckInfo deck;
    public final LookupPanel api;
    public final String targetName;
    public final FlowLayout listener;

    public CardMoveClickListener(TextView button, String cardId, DeckInfo deck, LookupPanel api, String targetName, FlowLayout listener) {
        this.button = button;
        this.cardId = cardId;
        this.deck = deck;
        this.api = api;
        this.targetName = targetName;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        try {
            TextView button = this.button;
            button.setEnabled(false);
            JSONObject body = new JSONObject().put("action", "move").put("cardIds", new JSONArray().put(this.cardId)).put(
                    "toDeckId", this.deck.id);
            ExecutorService executor = ApiClient.executor;
            ApiClient.runAsync(new VocabCardPostTask(this.api, body, 0), new ResultAction(this.api, this.targetName, this.listener, button, 1));
        } catch (Throwable e) {
            // JSONObject.put declares JSONException, which is rethrown here unchanged.
            throw rethrow(e);
        }
    }

    /** Rethrows {@code thrown} unchanged without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
