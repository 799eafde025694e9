// Checks that the browser page's messages (BridgeDispatcher kind 7) reach BrowserActivity's state.
package fun.garvevia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import a0.c;
import app.bridge.BridgeDispatcher;
import app.ui.ActionHandler2;
import app.ui.BrowserView;
import app.ui.LensManager;
import app.ui.LookupWord;
import app.ui.MkvCue;
import app.ui.PageRecord;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Every test opens BrowserActivity on the example.com page, apart from the clip test, which builds
 * a YoutubeActivity. Replies from the page side collect in replies through port, and server.Server
 * is stopped after each test.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserMessagesTest {

    /**
     * A selection of 日本語 inside a longer sentence; once posted, its текст shows up as the
     * activity's pendingTitle.
     */
    private static final String SELECTION = "{\"t\":\"выделение\",\"текст\":\"日本語\",\"предложение\":\"日本語を学ぶ\"}";

    private final List<String> replies = new ArrayList<>();
    /**
     * One port is shared by every post in a test, so reply(index) reads the replies in the order
     * they arrived.
     */
    private final c3.i_2 port = new c3.i_2(replies::add);

    @After
    public void stop() {
        server.Server.stop();
    }

    /**
     * Same start-up as in the other message tests: an explicit ACTION_VIEW intent, setup(), then a
     * drained main looper.
     */
    private BrowserActivity open(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                .setClassName("fun.garvevia.app", BrowserActivity.class.getName());
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Posts a message as the tab's page does through its nmnBrowser listener. */
    private void post(BrowserView view, String json, boolean mainFrame, c3.i_2 from) {
        // mainFrame and the reply port are parameters here so that subFrameVideoReportsItsState
        // can post as a sub-frame with a port of its own.
        new BridgeDispatcher(7, view).i(view.webView, new c(json), Uri.parse("https://example.com"), mainFrame, from);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page's next reply, once the job on the io executor has handed it back to the main thread. */
    private JSONObject reply(int index) throws Exception {
        // Polls up to 1000 times at 10 ms, about 10 seconds, idling the main looper on each round
        // so the hand-back posted to it can run; if no reply arrives, replies.get throws
        // IndexOutOfBoundsException rather than failing with a message.
        for (int i = 0; i < 1000 && replies.size() <= index; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return new JSONObject(replies.get(index));
    }

    @Test
    public void scrollAndMissedTapDropTheSelection() {
        BrowserActivity activity = open("https://example.com/page");
        BrowserView view = activity.getCurrentTab().view;
        // Each round posts SELECTION again first, so the second kind starts from a set
        // pendingTitle rather than the one the first kind already cleared.
        for (String kind : new String[]{"уехало", "мимо"}) {
            post(view, SELECTION, true, port);
            assertEquals("日本語", activity.pendingTitle);
            post(view, "{\"t\":\"" + kind + "\"}", true, port);
            // kind is the assertion message, so a failure names which of the two messages did not
            // clear the selection.
            assertEquals(kind, "", activity.pendingTitle);
            assertEquals(kind, View.GONE, activity.playerControls.getVisibility());
        }
    }

    @Test
    public void wordWindowsAndStatusesAreAnsweredFromTheServer() throws Exception {
        BrowserActivity activity = open("https://example.com/page");
        // The answers to "окна" and "статусы" come from the server, so a user has to be signed in
        // first.
        app.ui.OnServer.signIn(activity, "pages");
        BrowserView view = activity.getCurrentTab().view;

        post(view, "{\"t\":\"окна\",\"id\":1,\"слова\":[\"食べる物を\"]}", true, port);
        JSONObject hits = reply(0);
        assertEquals(1, hits.getInt("id"));
        // The hit is keyed by the whole string that was sent, 食べる物を, while its jp field holds only
        // 食べる, the entry found at the start of that string.
        assertEquals("食べる", hits.getJSONObject("хиты").getJSONObject("食べる物を").getString("jp"));

        post(view, "{\"t\":\"статусы\",\"id\":2,\"слова\":[\"食べる\"]}", true, port);
        JSONObject statuses = reply(1);
        assertEquals(2, statuses.getInt("id"));
        // This sign-in has saved no card for 食べる, so its status comes back with card false.
        assertEquals(false, statuses.getJSONObject("статусы").getJSONObject("食べる").getBoolean("card"));
    }

    @Test
    public void tapOnJapaneseTextOpensTheLookupCard() {
        BrowserActivity activity = open("https://example.com/page");
        BrowserView view = activity.getCurrentTab().view;
        // LensManager.activeDialog is static, so it is cleared here to make sure the non-null
        // check sees the dialog opened by this tap.
        LensManager.activeDialog = null;
        post(view, "{\"t\":\"тап\",\"запрос\":\"日本語を学ぶ\",\"предложение\":\"私は日本語を学ぶ。\","
                + "\"заголовок\":\"Страница\",\"адрес\":\"https://example.com/page\",\"рамка\":{\"с\":[10,20,40,44]},\"наКадре\":false}", true, port);
        assertNotNull(LensManager.activeDialog);
        // The dialog that opened must be the very object the activity's tap popup holds.
        assertSame(LensManager.activeDialog, activity.tapPopup.popup);
    }

    @Test
    public void subFrameVideoReportsItsState() {
        BrowserActivity activity = open("https://example.com/page");
        BrowserView view = activity.getCurrentTab().view;
        List<String> frameReplies = new ArrayList<>();
        c3.i_2 framePort = new c3.i_2(frameReplies::add);
        // Posted as a sub-frame (mainFrame false) with framePort; мс 4200 becomes videoMs, and
        // играет true also sets the activity's playing flag.
        post(view, "{\"t\":\"видеоКадра\",\"ид\":\"https://cdn.example.com/v.mp4\",\"играет\":true,\"звук\":true,"
                + "\"пуск\":true,\"конец\":false,\"мс\":4200,\"ш\":1280,\"в\":720}", false, framePort);
        assertTrue(view.hasVideo);
        assertEquals(4200L, view.videoMs);
        // The view takes the sending frame's port as its messagePort instead of keeping the test's
        // main port.
        assertSame(framePort, view.messagePort);
        assertTrue(activity.playing);
    }

    @Test
    public void frameAndClipOfACueAreStoredWithItsCard() throws Exception {
        // Built with no intent, unlike open(), and the main looper is then drained by hand.
        YoutubeActivity activity = Robolectric.buildActivity(YoutubeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        app.ui.OnServer.signIn(activity, "clips");
        PageRecord tab = activity.getCurrentTab();
        BrowserView view = tab.view;
        // One cue from 1000 ms lasting 2000 ms, so it spans 1000 to 3000 ms; these numbers come
        // back as мс and доМс in the clip answer.
        post(view, "{\"t\":\"реплики\",\"ролик\":\"abc123\",\"название\":\"動画\",\"список\":[{\"startMs\":1000,"
                + "\"durMs\":2000,\"text\":\"ご飯を食べる\"}],\"авто\":false,\"причина\":\"player\"}", true, port);
        // Saving the looked-up word of the cue asks the page for a frame and a clip of it.
        AtomicBoolean done = new AtomicBoolean();
        // The callback sets done only when it is called with a null message; any non-null message
        // leaves done false and fails the later check.
        new ActionHandler2(activity, tab, (MkvCue) tab.cues.get(0), 0).invoke(new LookupWord("食べる", "たべる", "есть", "食べる", false),
                (Function1) message -> {
                    done.set(message == null);
                    return Unit.INSTANCE;
                });
        // The frame request and the clip request are the last two replies, in that order, and each
        // carries the ид the answer must echo back.
        JSONObject frameAsk = new JSONObject(replies.get(replies.size() - 2));
        JSONObject clipAsk = new JSONObject(replies.get(replies.size() - 1));
        byte[] frame = "frame of the cue".getBytes(StandardCharsets.UTF_8);
        byte[] clip = "clip of the cue".getBytes(StandardCharsets.UTF_8);
        // The page answers as page.js does: the frame as a data URL, the clip as bare base64.
        post(view, "{\"t\":\"кадр\",\"ид\":" + frameAsk.getInt("ид") + ",\"дата\":\"data:image/webp;base64,"
                + Base64.getEncoder().encodeToString(frame) + "\",\"откуда\":\"видео\",\"мс\":1000}", true, port);
        // байт is the clip's byte length, and мс 1000 and доМс 3000 are the cue's span.
        post(view, "{\"t\":\"звук\",\"ид\":" + clipAsk.getInt("ид") + ",\"дата\":\"" + Base64.getEncoder().encodeToString(clip)
                + "\",\"тип\":\"audio/webm\",\"байт\":" + clip.length + ",\"мс\":1000,\"доМс\":3000}", true, port);
        // Once both answers are in, the view holds neither a loader nor a tracker.
        assertNull(view.loader);
        assertNull(view.tracker);
        // Waits up to about 10 seconds, idling the looper each round, for the callback to report
        // success.
        for (int i = 0; i < 1000 && !done.get(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.get());
        // The server's base URL is read from the nmn_secret preferences, where the sign-in left
        // it.
        String base = activity.getSharedPreferences("nmn_secret", 0).getString("base", "");
        assertEquals(200, mediaStatus(base, frame));
        assertEquals(200, mediaStatus(base, clip));
    }

    /**
     * The media id is the first 24 hex digits of the SHA-256 of the bytes; a 200 response means
     * the server stored those bytes.
     */
    private static int mediaStatus(String base, byte[] bytes) throws Exception {
        StringBuilder id = new StringBuilder();
        // b & 0xff turns a signed byte into 0 to 255, so a byte of -1 prints as ff rather than
        // ffffffff; 32 digest bytes give 64 hex digits, of which 24 (12 bytes) are used.
        for (byte b : MessageDigest.getInstance("SHA-256").digest(bytes)) id.append(String.format("%02x", b & 0xff));
        HttpURLConnection con = (HttpURLConnection) new URL(base + "/media/" + id.substring(0, 24)).openConnection();
        return con.getResponseCode();
    }
}
