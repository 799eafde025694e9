// Checks the YouTube lane's controls and menu actions: cue seek, loop and replay, pauses, subtitle style, ad filter.
package fun.garvevia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import a0.c;
import app.bridge.AppController;
import app.bridge.BridgeDispatcher;
import app.ui.MiningBar;
import app.ui.PageRecord;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class YoutubeLaneTest {
    /**
     * Strings the app sends back toward the page, reached through the page::add sink that post
     * hands along; sent() reads this list and empties it.
     */
    private final List<String> page = new ArrayList<>();
    private YoutubeActivity activity;
    private PageRecord tab;

    /** YoutubeActivity on url with two cues posted by the page, as the player's "реплики" message brings them. */
    private void open(String url) {
        // The explicit component makes the ACTION_VIEW intent start YoutubeActivity itself, with
        // url as its data.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setClassName("fun.garvevia.app", YoutubeActivity.class.getName());
        activity = Robolectric.buildActivity(YoutubeActivity.class, intent).setup().get();
        idle();
        tab = activity.getCurrentTab();
        // Two cues, at 1000 ms and 3000 ms and 2000 ms long each; the tests expect row(0) and
        // row(1) to seek to these starts.
        post("{\"t\":\"реплики\",\"ролик\":\"abc123def45\","
                + "\"название\":\"動画\",\"список\":[{\"startMs\":1000,\"durMs\":2000,\"text\":\"こんにちは\"},"
                + "{\"startMs\":3000,\"durMs\":2000,\"text\":\"世界\"}],\"авто\":false,\"причина\":\"player\"}");
        // Whatever the initial cue post sent to the page is dropped, so each test's sent() sees
        // only messages caused by its own taps.
        page.clear();
    }

    private void open() {
        open("https://m.youtube.com/");
    }

    /** A message from the tab's page through its nmnBrowser listener. */
    private void post(String json) {
        new BridgeDispatcher(7, tab.view).i(tab.view.webView, new c(json), Uri.parse("https://m.youtube.com"), true,
                new c3.i_2(page::add));
        // Idling right after the dispatch lets its main-thread work finish before the caller
        // asserts.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Row i is the player's i-th child and stands for cue i, so row(1) seeks to 3000 ms below.
     */
    private MiningBar row(int i) {
        return (MiningBar) activity.player.getChildAt(i);
    }

    /** The messages sent to the page, as "t/что/мс" strings. */
    private List<String> sent() throws Exception {
        List<String> out = new ArrayList<>();
        for (String s : page) {
            JSONObject m = new JSONObject(s);
            // Each message is flattened for easy comparison. For example,
            // {"t":"перемотать","мс":3000} becomes "перемотать/3000" and
            // {"t":"видео","что":"играть"} becomes "видео/играть". A message with neither key
            // gives just its t.
            out.add(m.getString("t") + (m.has("что") ? "/" + m.getString("что") : "") + (m.has("мс") ? "/" + m.getLong("мс") : ""));
        }
        // Clearing the list means each call returns only the messages sent since the previous
        // call, which the loop test relies on between its steps.
        page.clear();
        return out;
    }

    /** Taps the row or button labelled text in the latest sheet (or in root), as a user does. */
    private void tap(View root, String text) {
        View v = find(root, text);
        assertNotNull(text, v);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    private void tapInMenu(String text) {
        // Only the dialog shown last is searched, so after a submenu opens, its entries are the
        // ones found.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    private static View find(View v, String text) {
        // Depth-first search that returns the first view in child order whose text has the same
        // characters as text; it returns null when nothing matches.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void tapOnACueRowSeeksTheVideo() throws Exception {
        open();
        row(1).performClick();
        assertEquals(List.of("перемотать/3000"), sent());
    }

    @Test
    public void longPressOnReplayLoopsTheCueAndReplayRestartsIt() throws Exception {
        open();
        // A long press on row 0 is expected to turn looping on, make cue 0 current, and send a
        // seek to 1000 and then a play, in that order.
        row(0).replayButton.performLongClick();
        assertTrue(activity.looping);
        assertSame(tab.history.get(0), activity.currentCue);
        assertEquals(List.of("перемотать/1000", "видео/играть"), sent());

        // A plain tap on another row while looping is expected to move the current cue to it and
        // send only a seek, with no play.
        row(1).replayButton.performClick();
        assertSame(tab.history.get(1), activity.currentCue);
        assertEquals(List.of("перемотать/3000"), sent());

        // A second long press, even on a different row, is expected to end looping and clear the
        // current cue.
        row(1).replayButton.performLongClick();
        assertFalse(activity.looping);
        assertNull(activity.currentCue);
    }

    @Test
    public void leavingTheVideoPageBringsBackTheBarThatTheCuesHid() {
        open();
        assertEquals(View.GONE, activity.bottomBar.getVisibility());
        activity.openUrl("https://m.youtube.com/feed/subscriptions");
        WebView web = tab.view.webView;
        // The shadow WebView records loads without running the client's callbacks, so the test
        // calls onPageFinished by hand with the last loaded URL.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        idle();
        assertTrue(tab.cues.isEmpty());
        assertEquals(View.VISIBLE, activity.bottomBar.getVisibility());
    }

    @Test
    public void lookupPauseToggleDecidesWhetherATapOnALinePausesTheVideo() throws Exception {
        open();
        // Each pass taps the toggle once. The first tap is expected to turn lookup pause off and
        // the second to turn it back on, and the plus tap should send "видео/пауза" only when it
        // is on.
        for (boolean on : new boolean[]{false, true}) {
            activity.menuButton.performClick();
            idle();
            tapInMenu("Пауза при поиске слова");
            assertEquals(on, new AppController(activity, 26).isVideoLookupPause());
            row(0).plusButton.performClick();
            assertEquals(on, sent().contains("видео/пауза"));
        }
    }

    @Test
    public void sleepTimerEndPausesTheVideo() throws Exception {
        // A one-minute sleep timer is stored before the activity opens; commit writes it at once.
        RuntimeEnvironment.getApplication().getSharedPreferences("nmn_sleep", 0).edit().putInt("minutes", 1).commit();
        open();
        activity.drawer.startTimer();
        // Advancing the clock by 61 s takes it one second past the 60 s timer, so its end has run
        // before the assert.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(sent().contains("видео/пауза"));
    }

    @Test
    public void subtitleStylePresetIsStoredAndAppliedToTheLine() {
        open();
        activity.menuButton.performClick();
        idle();
        tapInMenu(activity.getString(R.string.br_subtitry));
        tapInMenu("Вид субтитров");
        assertNotNull(activity.activeOverlay);
        float before = activity.replyView.getTextSize();
        // The "Крупно" preset is expected to store size 140 and make the line's text larger than
        // it was before the tap.
        tap(activity.activeOverlay, "Крупно");
        assertEquals(140, new AppController(activity, 26).getSubsLook().size);
        assertTrue(activity.replyView.getTextSize() > before);
    }

    @Test
    public void adFilterToggleStoresTheFlagAndReloadsAtThePlayersPosition() {
        open("https://m.youtube.com/watch?v=abc123def45&t=5");
        post("{\"t\":\"время\",\"мс\":95500,\"играет\":true}");
        activity.menuButton.performClick();
        idle();
        tapInMenu("Скрывать рекламу");
        // br_ads is read with true as its default, so false proves the toggle stored the flag as
        // off.
        SharedPreferences sp = (SharedPreferences) new AppController(activity, 26).primary;
        assertFalse(sp.getBoolean("br_ads", true));
        // The reload keeps the watch id but replaces t=5 with the player's last reported time:
        // 95500 ms, truncated to 95 s.
        assertEquals("location.replace(" + JSONObject.quote("https://m.youtube.com/watch?v=abc123def45&t=95") + ")",
                shadowOf(tab.view.webView).getLastEvaluatedJavascript());
    }
}
