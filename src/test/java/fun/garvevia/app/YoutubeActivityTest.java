/*
 * Robolectric check that YoutubeActivity starts on the mobile YouTube site and reacts to two
 * bridge messages from the current tab's page. A cue list should fill the tab's history and show
 * the player rows. A playing time inside a cue should then show the line and dock and leave page
 * mode. The main looper is idled after each step, so work queued on the main thread has run before
 * the asserts.
 */
package fun.garvevia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.View;

import a0.c;
import app.bridge.BridgeDispatcher;
import app.ui.PageRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YoutubeActivityTest {

    @Test
    public void startsOnYoutubeAndShowsThePlayersCues() {
        YoutubeActivity activity = Robolectric.buildActivity(YoutubeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        PageRecord tab = activity.getCurrentTab();
        assertEquals("https://m.youtube.com/", shadowOf(tab.view.webView).getLastLoadedUrl());

        // The payload names video abc123 and carries two cues, at 1000 ms for 2000 ms and at 3000
        // ms for 200 ms. The asserts below expect these as the tab's host and its two history
        // entries.
        new BridgeDispatcher(7, tab.view).i(tab.view.webView, new c("{\"t\":\"реплики\",\"ролик\":\"abc123\","
                + "\"название\":\"動画\",\"список\":[{\"startMs\":1000,\"durMs\":2000,\"text\":\"こんにちは\"},"
                + "{\"startMs\":3000,\"durMs\":200,\"text\":\"世界\"}],\"авто\":false,\"причина\":\"player\"}"),
                Uri.parse("https://m.youtube.com"), true, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("abc123", tab.host);
        assertEquals(2, tab.history.size());
        assertEquals(View.VISIBLE, activity.player.getVisibility());

        // The top frame's playing video brings the line over it, the dock and full screen.
        new BridgeDispatcher(7, tab.view).i(tab.view.webView, new c("{\"t\":\"время\",\"мс\":1500,\"играет\":true,"
                + "\"кадр\":10,\"низ\":200}"), Uri.parse("https://m.youtube.com"), true, null);
        // 1500 ms lies in the first cue's span, 1000 to 3000 ms, and "играет" is true, so the line
        // view and the dock are expected to be visible and page mode to be off.
        assertEquals(View.VISIBLE, activity.replyView.getVisibility());
        assertEquals(View.VISIBLE, activity.dock.getVisibility());
        assertFalse(activity.isPageMode());
    }
}
