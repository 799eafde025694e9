// Checks that the browser page's "счёт", "время", "готов", "место", "реклама" and "модули" messages reach the screen.
package fun.garvevia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import a0.c;
import app.bridge.BridgeDispatcher;
import app.ui.BrowserView;
import app.ui.ErrorReporter;
import app.ui.OnServer;
import app.ui.PageRecord;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Each test opens an activity under Robolectric, feeds one or two JSON messages to the current
 * tab's BridgeDispatcher and then checks fields of the activity, the tab, its view or the replies
 * in toPage; server.Server is stopped after every test, including those that never sign in.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserMessages2Test {

    /**
     * The v= id here is the same id the "место" messages carry in ролик, so the progress saved for
     * it can be read back from the server under that id.
     */
    private static final String VIDEO = "https://m.youtube.com/watch?v=dQw4w9WgXcQ";

    /** What the page received back through its reply port. */
    private final List<String> toPage = new ArrayList<>();

    @After
    public void stop() {
        server.Server.stop();
    }

    /**
     * Aims an ACTION_VIEW intent explicitly at type and runs setup(), which creates, starts and
     * resumes the activity, then drains the main looper so work posted during start-up is done
     * before any message is posted; the type parameter lets the YouTube tests read YoutubeActivity
     * fields without a cast.
     */
    private <T extends BrowserActivity> T open(Class<T> type, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setClassName("fun.garvevia.app", type.getName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Posts a message as the page's nmnBrowser listener receives it from the main frame. */
    private void post(PageRecord tab, String json) {
        // A fresh dispatcher of kind 7 is built over the tab's view for every message, always with
        // the main-frame flag and the YouTube origin, and toPage::add is handed in through c3.i_2
        // as the reply target; idling the looper afterwards runs whatever the handler posted.
        new BridgeDispatcher(7, tab.view).i(tab.view.webView, new c(json), Uri.parse("https://m.youtube.com"),
                true, new c3.i_2(toPage::add));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void countShowsKnownShareInTheLaneTitle() {
        BrowserActivity activity = open(BrowserActivity.class, "https://example.com/page");
        post(activity.getCurrentTab(), "{\"t\":\"счёт\",\"слов\":10,\"новых\":4,\"известных\":6,\"покрытие\":60,"
                + "\"вСчёте\":25,\"подсветка\":true,\"мс\":12,\"узлов\":40,\"осталось\":0,\"причина\":\"загрузка\"}");
        // Only the tail of the title is checked: слов 10, новых 4 and покрытие 60 from the message
        // come out as the word count, the new count and the percent, in that order.
        assertTrue(activity.replyTitle.getText().toString(), activity.replyTitle.getText().toString()
                .endsWith(" · 10 сл., новых 4, покрытие 60%"));
    }

    @Test
    public void readyTakesThePageTitleAndSendsTheSettings() throws Exception {
        BrowserActivity activity = open(BrowserActivity.class, "https://example.com/page");
        PageRecord tab = activity.getCurrentTab();
        post(tab, "{\"t\":\"готов\",\"японский\":true,\"заголовок\":\"日本語のページ\",\"подсветкаЕсть\":true}");
        assertEquals("日本語のページ", tab.title);
        // Exactly one reply is expected during this post, and it is the "настройки" message; any
        // second reply would fail the size check.
        assertEquals(1, toPage.size());
        assertEquals("настройки", new JSONObject(toPage.get(0)).getString("t"));
    }

    @Test
    public void timeTickSetsPlayingAndTheVideoFrame() {
        YoutubeActivity activity = open(YoutubeActivity.class, VIDEO);
        PageRecord tab = activity.getCurrentTab();
        post(tab, "{\"t\":\"время\",\"мс\":5000,\"играет\":true,\"реклама\":false,\"cc\":true,\"пульт\":false,"
                + "\"вш\":1280,\"вв\":720,\"кадр\":56,\"низ\":260}");
        // Each field maps to one piece of state: играет true sets playing, кадр 56 and низ 260
        // become videoTop and videoBottom, cc true becomes youtubeCc and вш 1280 becomes the
        // view's videoWidth.
        assertTrue(activity.playing);
        assertEquals(56, activity.videoTop);
        assertEquals(260, activity.videoBottom);
        assertEquals(Boolean.TRUE, tab.view.youtubeCc);
        assertEquals(1280, tab.view.videoWidth);
    }

    @Test
    public void placeIsSavedOnTheServerWhenTheVideoPauses() throws Exception {
        YoutubeActivity activity = open(YoutubeActivity.class, VIDEO);
        OnServer.signIn(activity, "watcher");
        PageRecord tab = activity.getCurrentTab();
        // The first place report has the video playing at 10000 ms; the second one, paused at
        // 30500 ms, is the one the assertions expect to find on the server.
        post(tab, "{\"t\":\"место\",\"ролик\":\"dQw4w9WgXcQ\",\"мс\":10000,\"длит\":125400,\"играет\":true,\"конец\":false}");
        post(tab, "{\"t\":\"место\",\"ролик\":\"dQw4w9WgXcQ\",\"мс\":30500,\"длит\":125400,\"играет\":false,\"конец\":false}");
        JSONObject saved = null;
        // The save has not finished when post returns, so the loop polls the server up to 500
        // times at 10 ms, about 5 seconds, before giving up.
        for (int i = 0; i < 500 && saved == null; i++) {
            Thread.sleep(10);
            saved = server.Server.progress("watcher", "dQw4w9WgXcQ");
        }
        assertNotNull("no progress saved", saved);
        // Both values are stored as whole seconds with the fraction dropped: 30500 ms gives 30,
        // not 31, and 125400 ms gives 125.
        assertEquals(30, saved.getInt("positionSec"));
        assertEquals(125, saved.getInt("durationSec"));
    }

    @Test
    public void adShowingIsReportedOncePerProcess() throws Exception {
        BrowserActivity activity = open(BrowserActivity.class, "https://m.youtube.com/");
        // adWarned is a static flag that lives as long as the process, so it is reset here to keep
        // an earlier test from having already used up the one report.
        BrowserView.adWarned = false;
        post(activity.getCurrentTab(), "{\"t\":\"реклама\"}");
        post(activity.getCurrentTab(), "{\"t\":\"реклама\"}");
        // Blocks until an empty job on ErrorReporter.executor has run, so that the report write
        // queued by the first message has had its turn before the folder is listed.
        ErrorReporter.executor.submit(() -> { }).get();
        File[] files = new File(activity.getFilesDir(), "reports").listFiles((dir, name) -> name.startsWith("r-"));
        // One file with n equal to 1 shows that the second "реклама" message neither wrote a new
        // report nor counted up the first one.
        assertEquals(1, files.length);
        String saved = new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(saved, saved.contains("YtAdShowing"));
        assertEquals(1, new JSONObject(saved).getInt("n"));
    }

    @Test
    public void modulesLoadTheVideoScriptsAndAnswer() throws Exception {
        YoutubeActivity activity = open(YoutubeActivity.class, VIDEO);
        PageRecord tab = activity.getCurrentTab();
        post(tab, "{\"t\":\"модули\",\"ютуб\":true}");
        // The last script the view's WebView evaluated must be the exact text of the
        // browser/yt-page.js asset, and the last reply must be a "модули" answer.
        assertEquals(tab.view.readAsset("browser/yt-page.js"), shadowOf(tab.view.webView).getLastEvaluatedJavascript());
        assertEquals("модули", new JSONObject(toPage.get(toPage.size() - 1)).getString("t"));
    }
}
