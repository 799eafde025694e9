// Job: the app's start refreshes the mine deck's own words (LoadTask 3, POST /api/v1/vocab/words -> files/own-words.json).
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OwnWordsAtStartTest {
    @After
    public void stop() {
        server.Server.stop();
    }

    @Test
    public void startLeavesTheAccountsSavedWordInOwnWords() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        OnServer.signIn(context, "own");
        // The shell has told the app its lookup mode, as its lookup-mode message stores it.
        context.getSharedPreferences("nmn_shell", 0).edit().putString("lookup_mode", "hybrid").commit();
        JSONObject word = new JSONObject().put("jp", "猫").put("kana", "ねこ").put("ru", "кошка");
        Object saved = OnServer.run(() -> ApiClient.saveWord(context, word));
        String id = ((Ok) saved).json.getString("id");
        File file = new File(context.getFilesDir(), "own-words.json");
        file.delete();
        LensManager.ownWords = null;

        // As GarveviaApp.onCreate runs it.
        OnServer.run(new LoadTask(context, 3));
        assertTrue(file.exists());
        JSONObject stored = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        assertEquals("猫", stored.getJSONArray("words").getJSONObject(0).getString("jp"));
        assertEquals(id, LensManager.ownWords.byWriting.get("猫"));
        assertEquals(id, LensManager.ownWords.byWriting.get("ねこ"));
        assertFalse(stored.getString("who").isEmpty());
        // A second start within six hours reads the file back and needs no server.
        server.Server.stop();
        LensManager.ownWords = null;
        LensManager.ownWordsKey = null;
        OnServer.run(new LoadTask(context, 3));
        assertEquals(id, LensManager.ownWords.byWriting.get("猫"));
    }
}
