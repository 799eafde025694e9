// Checks the browser chrome (design 5.5): history, bookmarks, tabs, share, clear data, address bar.
package fun.garvevia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.TextView;

import app.ui.PageRecord;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BrowserChromeTest {

    private static final String URL = "https://example.com/page";

    private BrowserActivity open() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(URL))
                .setClassName("fun.garvevia.app", BrowserActivity.class.getName());
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The current tab's page finishes loading, as its WebView client hears it. Robolectric's WebView
     * reports the address as the page's title.
     */
    private static void finishPage(BrowserActivity activity) {
        WebView web = activity.getCurrentTab().view.webView;
        // The page reported as finished is the one the tab last loaded; the history and bookmark
        // tests depend on this callback firing.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        idle();
    }

    /** Opens the menu with its button and taps one of its rows. */
    private static void menu(BrowserActivity activity, String row) {
        activity.menuButton.performClick();
        idle();
        // The menu button only opens the sheet; idle lets it show before tap searches the latest
        // dialog.
        tap(row);
    }

    /** Taps the clickable view of the open sheet that shows text. */
    private static void tap(String text) {
        // Searches only the latest dialog's view tree, so the sheet holding text must be the one
        // shown last.
        View view = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
        idle();
    }

    /**
     * Depth-first with children in order, it returns the first TextView whose text equals text
     * exactly, or null.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Collects every TextView's text in depth-first tree order into into, so list indices can
     * compare the positions of rows.
     */
    private static List<String> texts(View view, List<String> into) {
        if (view instanceof TextView) into.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }

    private static String lastLoaded(BrowserActivity activity) {
        return shadowOf(activity.getCurrentTab().view.webView).getLastLoadedUrl();
    }

    @Test
    public void visitedPagesShowNewestFirstAndOpenOnTap() {
        BrowserActivity activity = open();
        finishPage(activity);
        // 61 pages: the sheet holds the 60 newest.
        for (int i = 0; i < 59; i++) {
            activity.openUrl("https://example.net/" + i);
            finishPage(activity);
        }
        activity.openUrl("https://example.org/second");
        finishPage(activity);
        menu(activity, "История");
        List<String> shown = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>());
        assertTrue(shown.indexOf("https://example.org/second") >= 0);
        // Newest first: the last visit must sit above the oldest kept one.
        assertTrue(shown.indexOf("https://example.org/second") < shown.indexOf("https://example.net/0"));
        tap("https://example.net/0");
        assertEquals("https://example.net/0", lastLoaded(activity));
    }

    @Test
    public void bookmarkedPageIsListedAndOpens() {
        BrowserActivity activity = open();
        finishPage(activity);
        // Bookmarks the finished first page; openUrl then moves away, so the tap has to load it
        // back.
        menu(activity, "В закладки");
        activity.openUrl("https://example.org/other");
        menu(activity, "Закладки");
        tap(URL);
        assertEquals(URL, lastLoaded(activity));
    }

    @Test
    public void newTabSwitchAndClose() {
        BrowserActivity activity = open();
        PageRecord first = activity.getCurrentTab();
        // The tab counter opens the tabs sheet; idle lets it show before its rows are searched.
        activity.tabCountZone.performClick();
        idle();
        tap("Новая вкладка");
        assertEquals(2, activity.tabs.size());
        PageRecord second = activity.getCurrentTab();
        assertNotSame(first, second);
        activity.tabCountZone.performClick();
        idle();
        // Tab rows show the address without its scheme, so the first tab is found as
        // example.com/page.
        tap("example.com/page");
        assertSame(first, activity.getCurrentTab());
        activity.tabCountZone.performClick();
        idle();
        // Closes the current tab, which is the first one again; the second becomes current, and
        // with one tab left the activity stays open.
        tap("Закрыть вкладку");
        assertEquals(1, activity.tabs.size());
        assertSame(second, activity.getCurrentTab());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void shareSendsTheUrlAndTitle() {
        BrowserActivity activity = open();
        finishPage(activity);
        menu(activity, "Поделиться");
        // Share starts a chooser, and the SEND intent itself is the chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(URL, send.getStringExtra(Intent.EXTRA_TEXT));
        // The subject is whatever the WebView reports as its title, which under Robolectric is the
        // address, as finishPage notes.
        assertEquals(activity.getCurrentTab().view.webView.getTitle(), send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void clearingTakesHistoryAndShifts() {
        BrowserActivity activity = open();
        finishPage(activity);
        PageRecord tab = activity.getCurrentTab();
        // A nonzero offset saved through saveTabs gives the player prefs a shifts entry; the last
        // assertion checks that clearing removed it.
        tab.offsetMs = 1500L;
        activity.saveTabs(tab);
        menu(activity, "История");
        tap("Очистить историю");
        // Clearing history empties three stores: the br_hist history list, the reply store's
        // entries and the player prefs' shifts key.
        assertTrue(activity.prefs.loadHistory("br_hist").isEmpty());
        assertTrue(activity.replyStore.getValue().entries.isEmpty());
        assertFalse(((SharedPreferences) activity.playerLazy.getValue()).contains("shifts"));
    }

    @Test
    public void addressBarLoadsAnAddressOrASearch() {
        BrowserActivity activity = open();
        activity.addressField.requestFocus();
        activity.addressField.setText("example.org/news");
        activity.addressField.onEditorAction(EditorInfo.IME_ACTION_GO);
        idle();
        assertEquals("https://example.org/news", lastLoaded(activity));
        activity.addressField.requestFocus();
        // Text with a space is not taken as an address but as a YouTube search. The query is UTF-8
        // percent-encoded, with the space as +.
        activity.addressField.setText("日本語 ニュース");
        activity.addressField.onEditorAction(EditorInfo.IME_ACTION_GO);
        idle();
        assertEquals("https://m.youtube.com/results?search_query=%E6%97%A5%E6%9C%AC%E8%AA%9E+%E3%83%8B%E3%83%A5%E3%83%BC%E3%82%B9",
                lastLoaded(activity));
    }
}
