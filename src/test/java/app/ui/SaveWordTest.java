/*
 * Signs an account in on the server replacement, then saves a word through ApiClient.saveWord on
 * the app's executor. It then asks fetchVocabStatus about the same writing and checks that the
 * card it reports is the one the save returned.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Saving a card: the word goes to /api/vocab/add and the server's status check then finds the card. */
@RunWith(RobolectricTestRunner.class)
public class SaveWordTest {
    /**
     * Runs after each test, so the loopback server that signIn started does not carry over into
     * the next test.
     */
    @After
    public void stop() {
        server.Server.stop();
    }

    @Test
    public void savedWordIsACardOnTheServer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        OnServer.signIn(context, "save");
        JSONObject word = new JSONObject().put("jp", "食べる").put("kana", "たべる").put("ru", "есть");

        OtaResult saved = (OtaResult) OnServer.run(() -> ApiClient.saveWord(context, word));
        // The result is the assertion's message, so a failure prints what came back instead of Ok.
        assertTrue(String.valueOf(saved), saved instanceof Ok);
        assertEquals("Мои слова", ((Ok) saved).json.getString("deckName"));

        // This is called directly on the test thread, not through OnServer.run, so its result is
        // in hand at once.
        OtaResult status = ApiClient.fetchVocabStatus(context, new JSONArray().put("食べる"), false);
        JSONObject card = ((Ok) status).json.getJSONObject("statuses").getJSONObject("食べる");
        assertTrue(card.getBoolean("card"));
        assertEquals(((Ok) saved).json.getString("cardId"), card.getString("cardId"));
    }
}
