/*
 * Launches MainActivity with the package manager's launch intent and checks what its shell does.
 * launch builds and resumes the activity and idles the main looper, so posted setup work is done
 * before any test reads the views. The bridge tests hand JSON messages to BridgeDispatcher as if
 * they came from the page at the app-assets origin: a tab message moves the tab bar, and an auth
 * message against a started server stores the token and base. The last test delivers a share
 * intent to the running activity and checks the JavaScript handed to the page.
 */
package fun.garvevia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;

import app.bridge.BridgeDispatcher;
import app.ui.MainTab;
import app.ui.ShellView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The launcher screen: the shell it builds, a page message through the bridge, a shared text. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static ActivityController<MainActivity> launch() {
        Context context = RuntimeEnvironment.getApplication();
        // The launcher intent from the manifest gives the activity the same intent a launcher
        // would.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void launcherOpensTheShell() {
        MainActivity activity = launch().get();
        ShellView shell = activity.webView;
        // The shell is built on the activity itself, not on the application context.
        assertSame(activity, shell.getContext());
        assertTrue(shell.isAttachedToWindow());
        assertTrue(activity.tabBar.isAttachedToWindow());
        assertEquals("https://appassets.reader.example/nmn/web/index.html",
                shadowOf(shell.webView).getLastLoadedUrl());
    }

    @Test
    public void tabMessageFromThePageSwitchesTheTabBar() {
        MainActivity activity = launch().get();
        // As the WebView hands a page's nmnShell message to the listener ShellView registers.
        new BridgeDispatcher(12, activity.webView).i(activity.webView.webView,
                new a0.c("{\"type\":\"tab\",\"tab\":\"search\"}"),
                Uri.parse("https://appassets.reader.example"), true, null);
        // The page's tab name search maps to MainTab.DICT, and both the bar and the activity's
        // current tab must follow it.
        assertEquals(MainTab.DICT, activity.tabBar.selectedTab);
        assertEquals(MainTab.DICT, activity.currentTab);
    }

    @Test
    public void authMessageFromThePageSignsIn() throws Exception {
        String base = server.Server.start();
        try {
            String token = server.Server.signIn("anna");
            MainActivity activity = launch().get();
            new BridgeDispatcher(12, activity.webView).i(activity.webView.webView,
                    new a0.c(new JSONObject().put("type", "auth").put("token", token)
                            .put("base", base + "/").put("name", "anna").toString()),
                    Uri.parse("https://appassets.reader.example"), true, null);
            SharedPreferences secret = activity.getSharedPreferences("nmn_secret", Context.MODE_PRIVATE);
            assertEquals(token, secret.getString("token", null));
            // The message sends the base with a trailing slash while the stored value is expected
            // without it, so this also checks that the slash is dropped.
            assertEquals(base, secret.getString("base", null));
            // The token must also come back through the activity's prefs, not only straight from
            // nmn_secret.
            assertEquals(token, activity.prefs.getToken());
        } finally {
            // Stopping in finally keeps a failed assertion from leaving the server running for
            // later tests.
            server.Server.stop();
        }
    }

    @Test
    public void sharedTextGoesToThePage() {
        ActivityController<MainActivity> controller = launch();
        // CLEAR_TOP with SINGLE_TOP is how a share reaches the already running activity through
        // newIntent instead of a new instance.
        controller.newIntent(new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "食べる")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        String script = shadowOf(controller.get().webView.webView).getLastEvaluatedJavascript();
        // The shared text must reach the page as a quoted string argument to window.__nmnIncoming.
        assertTrue(script, script.contains("window.__nmnIncoming(\"食べる\")"));
    }
}
