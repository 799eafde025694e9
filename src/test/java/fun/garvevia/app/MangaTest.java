// Job: the shell's manga reader (action "manga") against the manga server replacement (stubs/manga).
package fun.garvevia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.ui.MangaApi;
import app.ui.OnServer;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MangaTest {
    /**
     * Counter for request ids, so each reply can be matched to its request as m1, m2 and so on.
     */
    private int ids;

    /** Posts a manga op as the page does and returns the reply with its id that reaches __nmnManga. */
    private JSONObject ask(MainActivity activity, JSONObject op) throws Exception {
        // Pre-increment makes the first id m1.
        String id = "m" + ++ids;
        // type, action and id are put into the caller's own JSONObject, so the op passed in is
        // changed.
        ShellMessagesTest.post(activity, op.put("type", "shell").put("action", "manga").put("id", id).toString());
        return reply(activity, "\"id\":\"" + id + "\"");
    }

    private static JSONObject reply(MainActivity activity, String part) throws Exception {
        // Only the last evaluated script is visible, so polling waits until the latest one is a
        // __nmnManga call that contains part.
        String js = OnServer.until(() -> {
            String last = shadowOf(activity.webView.webView).getLastEvaluatedJavascript();
            return last != null && last.startsWith("window.__nmnManga && ") && last.contains(part) ? last : null;
        });
        // lastIndexOf finds the final __nmnManga( in the script; adding its 11 characters lands on
        // the argument, and dropping the last character removes the closing parenthesis.
        return new JSONObject(js.substring(js.lastIndexOf("__nmnManga(") + 11, js.length() - 1));
    }

    /**
     * A save op for a suwayomi server with login reader and the given password.
     */
    private static JSONObject server(String address, String password) throws Exception {
        return new JSONObject().put("op", "save").put("kind", "suwayomi").put("address", address)
                .put("login", "reader").put("password", password);
    }

    @Test
    public void chapterIsListedFetchedReadAndDeleted() throws Exception {
        String base = OnServer.startManga();
        MainActivity activity = ShellMessagesTest.launch();
        // The address as a user types it, without the scheme.
        JSONObject saved = ask(activity, server(base.substring(8), manga.MangaServer.PASSWORD));
        assertEquals(base, saved.getJSONObject("server").getString("base"));
        // The saved server is committed before the login op is sent.
        ask(activity, new JSONObject().put("op", "commit"));
        assertEquals("ok", ask(activity, new JSONObject().put("op", "login")).getString("login"));

        String query = "{ series(id: \"neko\") { id title cover chapters { id title number pages } } }";
        // The req op forwards a GraphQL query; its reply carries the HTTP status and the body as
        // text.
        JSONObject list = ask(activity, new JSONObject().put("op", "req").put("url", "/api/graphql").put("method", "POST")
                .put("body", new JSONObject().put("query", query).toString()));
        assertEquals(200, list.getInt("status"));
        JSONObject series = new JSONObject(list.getString("text")).getJSONObject("data").getJSONArray("series").getJSONObject(0);
        JSONObject chapter = series.getJSONArray("chapters").getJSONObject(0);
        assertEquals("猫の町", series.getString("title"));

        // The dl reply carries a key; completion arrives later as a separate reply with state ok
        // for that key.
        String key = ask(activity, new JSONObject().put("op", "dl").put("series", series).put("chapter", chapter)
                .put("pages", chapter.getJSONArray("pages")).put("cover", series.getString("cover"))).getString("key");
        assertEquals(key, reply(activity, "\"state\":\"ok\"").getString("key"));
        JSONObject meta = ask(activity, new JSONObject().put("op", "lib")).getJSONArray("chapters").getJSONObject(0);
        assertEquals(key, meta.getString("key"));
        // Both pages of the chapter are stored, and the cover is stored as cover.png.
        assertEquals(2, meta.getJSONArray("pages").length());
        assertEquals("cover.png", meta.getString("cover"));

        // OCR of page 0 of the stored chapter; whitespace is stripped so 駅で猫 matches across breaks
        // between blocks.
        JSONArray blocks = ask(activity, new JSONObject().put("op", "ocr").put("key", key).put("n", 0)).getJSONArray("blocks");
        assertTrue(blocks.toString(), blocks.toString().replaceAll("\\s", "").contains("駅で猫"));

        ask(activity, new JSONObject().put("op", "place").put("key", key).put("page", 1));
        File dir = MangaApi.mangaDir(activity, key);
        // The place op is checked in the chapter's meta file on disk, not through another reply.
        assertEquals(1, MangaApi.readMeta(dir).getJSONObject("place").getInt("page"));
        assertTrue(ask(activity, new JSONObject().put("op", "del").put("key", key)).getBoolean("ok"));
        // Deleting must remove the chapter's whole directory.
        assertFalse(dir.exists());
    }

    @Test
    public void plainHttpAddressAndWrongPasswordAreRefused() throws Exception {
        String base = OnServer.startManga();
        MainActivity activity = ShellMessagesTest.launch();
        // Swapping https for http must fail the save with the https-only message.
        JSONObject refused = ask(activity, server(base.replace("https:", "http:"), "x"));
        assertEquals(activity.getString(R.string.ms_telefon_hodit_na_server_tolko_po_https), refused.getString("error"));
        // A correct address with a wrong password is still saved, and only the login reports
        // rejected.
        ask(activity, server(base, "wrong"));
        assertEquals("rejected", ask(activity, new JSONObject().put("op", "login")).getString("login"));
    }
}
