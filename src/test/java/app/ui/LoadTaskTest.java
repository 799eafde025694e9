/*
 * Signs in and checks that LoadTask 0 returns the signed-in name. It then runs LoadTask 2 through
 * ApiClient.runAsync with CallbackDispatcher 10, and checks both that two decks reach the callback
 * and that AppController holds the same two as JSON. The callback passes its result across threads
 * through an AtomicReference awaited by OnServer.await.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.bridge.AppController;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Profile and decks: LoadTask reads /api/v1/me, and the deck menu's load stores the account's decks. */
@RunWith(RobolectricTestRunner.class)
public class LoadTaskTest {
    @After
    public void stop() {
        server.Server.stop();
    }

    @Test
    public void loadsProfileAndStoresDecks() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        OnServer.signIn(context, "Аня");

        // The cast to Ok fails the test on any other result.
        OtaResult me = (OtaResult) OnServer.run(new LoadTask(context, 0));
        assertEquals("Аня", ((Ok) me).json.getString("name"));

        // As LookupPanel2's deck menu loads them: CallbackDispatcher 10 stores the decks, then hands them on.
        AtomicReference<Object> decks = new AtomicReference<>();
        Function1 done = d -> {
            decks.set(d);
            return Unit.INSTANCE;
        };
        ApiClient.runAsync(new LoadTask(context, 2), new CallbackDispatcher(done, 10, context));
        assertEquals(2, ((List) OnServer.await(decks)).size());
        // Read back from AppController, so this checks what was stored, not only what the callback
        // received.
        JSONArray stored = new JSONArray(new AppController(context, 26).getDecksJson());
        assertEquals(2, stored.length());
        assertTrue(stored.toString().contains("Из видео"));
    }
}
