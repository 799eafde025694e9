// Job: watch-later favourites (BrowserAction 21, FavoriteTask; /api/v1/youtube/favorites).
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import a0.c;
import app.bridge.BridgeDispatcher;
import fun.garvevia.app.YoutubeActivity;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A video's "later" control saves it to the server's list and a second tap takes it off. */
@RunWith(RobolectricTestRunner.class)
public class WatchLaterTest {
    @After
    public void stop() {
        server.Server.stop();
    }

    @Test
    public void laterControlAddsAndRemoves() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        OnServer.signIn(app, "later");
        YoutubeActivity activity = Robolectric.buildActivity(YoutubeActivity.class).setup().get();
        // Runs the posts queued during setup so the current tab exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        PageRecord tab = activity.getCurrentTab();
        // Delivers a page message naming video abc123xyz01 to the tab's listener, as the page
        // itself would send it.
        new BridgeDispatcher(7, tab.view).i(tab.view.webView, new c("{\"t\":\"реплики\",\"ролик\":\"abc123xyz01\","
                + "\"название\":\"動画\",\"список\":[{\"startMs\":1000,\"durMs\":2000,\"text\":\"こんにちは\"}]}"),
                Uri.parse("https://m.youtube.com"), true, null);
        OnServer.until(() -> Boolean.FALSE.equals(activity.cachedState));

        // The first tap saves the video. Both the TRUE state and the list fetched by BrowserAction
        // 21 must then show it.
        activity.accountBar.getLater().performClick();
        OnServer.until(() -> Boolean.TRUE.equals(activity.cachedState));
        JSONArray items = ((Ok) OnServer.run(new BrowserAction(21, activity))).json.getJSONArray("items");
        assertEquals(1, items.length());
        assertEquals("abc123xyz01", items.getJSONObject(0).getString("videoId"));

        // The second tap on the same control removes the video; the state turns FALSE and the list
        // must come back empty.
        activity.accountBar.getLater().performClick();
        OnServer.until(() -> Boolean.FALSE.equals(activity.cachedState));
        assertEquals(0, ((Ok) OnServer.run(new BrowserAction(21, activity))).json.getJSONArray("items").length());

        // Leaving the watch page for the search results takes the chip away with the video.
        shadowOf(tab.view.webView).getWebViewClient().doUpdateVisitedHistory(tab.view.webView,
                "https://m.youtube.com/results?search_query=neko", false);
        // Both checks run with no wait, so the state is cleared and the control set to GONE inside
        // the history callback itself.
        assertNull(activity.cachedState);
        assertEquals(View.GONE, activity.accountBar.getLater().getVisibility());
    }
}
