// Job: YouTube progress (TaskRunner.sendProgress, POST /api/v1/youtube/progress).
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import a0.c;
import app.bridge.BridgeDispatcher;
import fun.garvevia.app.BrowserActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The page's report that a video ended leaves its position and length on the server. */
@RunWith(RobolectricTestRunner.class)
public class YoutubeProgressTest {
    @After
    public void stop() {
        server.Server.stop();
    }

    @Test
    public void endedVideoIsKept() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        OnServer.signIn(app, "viewer");
        String watch = "https://m.youtube.com/watch?v=abc123xyz01";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(watch)).setClass(app, BrowserActivity.class);
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        BrowserView view = activity.getCurrentTab().view;
        // Reports the watch page as finished, as the tab's WebView client would hear it, before
        // the page message below arrives.
        shadowOf(view.webView).getWebViewClient().onPageFinished(view.webView, watch);

        // The message says 30000 ms of 120000 ms were played and that the video ended. The server
        // keeps seconds: 30000/1000 = 30 and 120000/1000 = 120, which are the values asserted
        // below.
        new BridgeDispatcher(7, view).i(view.webView, new c("{\"t\":\"место\",\"ролик\":\"abc123xyz01\",\"мс\":30000,"
                + "\"длит\":120000,\"играет\":true,\"конец\":true}"), Uri.parse("https://m.youtube.com"), true, null);
        // A one-element array lets the lambda keep the record it finds, because a captured local
        // must stay effectively final.
        JSONObject[] kept = new JSONObject[1];
        OnServer.until(() -> {
            try {
                // Stores and tests in one expression. until sees true once the server holds the
                // record, or false before that, and keeps idling.
                return (kept[0] = server.Server.progress("viewer", "abc123xyz01")) != null;
            } catch (Exception e) {
                // Supplier.get cannot throw checked exceptions, so a failed lookup is rethrown as
                // an AssertionError that fails the test.
                throw new AssertionError(e);
            }
        });
        assertEquals(30, kept[0].getInt("positionSec"));
        assertEquals(120, kept[0].getInt("durationSec"));
        assertTrue(kept[0].getBoolean("ended"));
    }
}
