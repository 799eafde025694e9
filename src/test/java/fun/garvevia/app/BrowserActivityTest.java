/*
 * Opens BrowserActivity with a VIEW intent for one address. It checks that the address becomes the
 * current tab's URL and its WebView's last load. It also checks that a selection message from the
 * page sets the pending title and shows the player controls.
 */
package fun.garvevia.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
public class BrowserActivityTest {

    private static final String URL = "https://example.com/page";

    /**
     * The explicit class name keeps the intent aimed at this activity. The idle afterwards runs
     * the posts queued during setup so that the tab has its load.
     */
    private BrowserActivity open() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(URL))
                .setClassName("fun.garvevia.app", BrowserActivity.class.getName());
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void opensTheIntentUrlInATab() {
        BrowserActivity activity = open();
        PageRecord tab = activity.getCurrentTab();
        // The tab record and the WebView's last load must both carry the intent's address.
        assertEquals(URL, tab.url);
        assertEquals(URL, shadowOf(tab.view.webView).getLastLoadedUrl());
    }

    @Test
    public void pageSelectionReachesTheLookupControls() {
        BrowserActivity activity = open();
        PageRecord tab = activity.getCurrentTab();
        // The nmnBrowser listener the tab's BrowserView installs: BridgeDispatcher kind 7.
        new BridgeDispatcher(7, tab.view).i(tab.view.webView,
                new c("{\"t\":\"выделение\",\"текст\":\"日本語\",\"предложение\":\"日本語を学ぶ\"}"),
                Uri.parse("https://example.com"), true, null);
        // Lets the main looper deliver what the dispatched message posted before the activity's
        // fields are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("日本語", activity.pendingTitle);
        assertEquals(View.VISIBLE, activity.playerControls.getVisibility());
    }
}
