// Jobs 2.1, 2.14, 2.15 and 2.16: switching account, the lens, the daily reminder and file upload from the shell.
package fun.garvevia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import app.bridge.AppController;
import app.ui.OnServer;
import app.ui.ReplyUtils;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWebView;

/**
 * Account, lens, reminder and file-chooser tests driven by shell messages that
 * ShellMessagesTest.post hands to a launched MainActivity; the server is stopped after each.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellAccountTest {
    @After
    public void stop() {
        server.Server.stop();
    }

    /**
     * Builds the shell's "auth" message; an empty token is used at the end to sign out.
     */
    private static String auth(String token, String base, String name) throws Exception {
        return new JSONObject().put("type", "auth").put("token", token).put("base", base).put("name", name).toString();
    }

    @Test
    public void anotherAccountClearsTheOldOneAndSignsItOutOnTheServer() throws Exception {
        MainActivity activity = ShellMessagesTest.launch();
        OnServer.signIn(activity, "anna");
        SharedPreferences secret = activity.getSharedPreferences("nmn_secret", Context.MODE_PRIVATE);
        String base = secret.getString("base", null);
        // The site session of the old account, as SiteActivity keeps it in the cookie jar.
        HttpURLConnection c = (HttpURLConnection) new URL(base + "/api/v1/desktop/web-session").openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("Authorization", "Bearer " + secret.getString("token", null));
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write("{}".getBytes());
        }
        JSONObject session = new JSONObject(new Scanner(c.getInputStream()).useDelimiter("\\A").next());
        String cookie = session.getString("name") + "=" + session.getString("value");
        CookieManager.getInstance().setCookie(base, cookie);
        // The shell preferences come from AppController's primary field; the two per-account
        // values set here must be reset by the account switch.
        SharedPreferences shell = (SharedPreferences) new AppController(activity, 26).primary;
        shell.edit().putLong("video_lookup_pause_at", 5L).putBoolean("mine_deck_pending", true).commit();
        // With the old session the server answers 200, which the later 302 check is measured
        // against.
        assertEquals(200, OnServer.status(base + "/dict", cookie));

        String token = server.Server.signIn("boris");
        // The base is sent with a trailing "/", and the next assertions expect the stored base to
        // be the original one, without that slash.
        ShellMessagesTest.post(activity, auth(token, base + "/", "boris"));
        assertEquals(token, secret.getString("token", null));
        assertEquals(base, secret.getString("base", null));
        assertEquals("boris", secret.getString("name", null));
        assertEquals(0L, shell.getLong("video_lookup_pause_at", -1));
        assertFalse(shell.getBoolean("mine_deck_pending", true));
        String left = CookieManager.getInstance().getCookie(base);
        // The cookie jar may be empty, or it may hold other cookies, but not the old session
        // value.
        assertTrue(left, left == null || !left.contains(session.getString("value")));
        // Passes a check that is true once /dict answers 302 for the old cookie, so it asserts
        // that the server ended that session; any exception from status becomes an AssertionError.
        OnServer.until(() -> {
            try {
                return OnServer.status(base + "/dict", cookie) == 302;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        // An empty token signs out of the app.
        ShellMessagesTest.post(activity, auth("", base, ""));
        // A sign-out stores an empty token, not null.
        assertEquals("", activity.prefs.getToken());
    }

    @Test
    public void lensOnAsksForTheOverlayFirstThenStartsAndStopsTheService() {
        // No lens service runs here (statics a service of another test left behind go).
        ReplyUtils.lensTask = null;
        MainActivity activity = ShellMessagesTest.launch();
        // With overlay permission denied, lens-on must open LensActivity and start no service.
        ShadowSettings.setCanDrawOverlays(false);
        ShellMessagesTest.post(activity, "{\"type\":\"shell\",\"action\":\"lens-on\"}");
        Intent prompt = shadowOf(activity).getNextStartedActivity();
        assertEquals(LensActivity.class.getName(), prompt.getComponent().getClassName());
        assertNull(shadowOf(activity.getApplication()).getNextStartedService());

        // Once overlays are allowed, the same message starts LensService and sets lens_on.
        ShadowSettings.setCanDrawOverlays(true);
        ShellMessagesTest.post(activity, "{\"type\":\"shell\",\"action\":\"lens-on\"}");
        Intent service = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(LensService.class.getName(), service.getComponent().getClassName());
        SharedPreferences shell = activity.getSharedPreferences("nmn_shell", Context.MODE_PRIVATE);
        assertTrue(shell.getBoolean("lens_on", false));

        ShellMessagesTest.post(activity, "{\"type\":\"shell\",\"action\":\"lens-off\"}");
        assertFalse(shell.getBoolean("lens_on", true));
        // lens-off clears the flag and must record a stop of LensService.
        assertEquals(LensService.class.getName(),
                shadowOf(activity.getApplication()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void reminderEnableSetsTheDailyAlarmAndDisableCancelsIt() {
        MainActivity activity = ShellMessagesTest.launch();
        ShadowAlarmManager alarms = shadowOf(activity.getSystemService(AlarmManager.class));
        // Cancels the alarms present after launch, so the count below shows only what "enable"
        // scheduled.
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
            activity.getSystemService(AlarmManager.class).cancel(a.operation);
        }
        ShellMessagesTest.post(activity, "{\"type\":\"shell\",\"action\":\"enable\",\"hour\":20}");
        SharedPreferences shell = activity.getSharedPreferences("nmn_shell", Context.MODE_PRIVATE);
        assertTrue(shell.getBoolean("notify_on", false));
        assertEquals(20, shell.getInt("notify_hour", 0));
        assertEquals(1, alarms.getScheduledAlarms().size());

        ShellMessagesTest.post(activity, "{\"type\":\"shell\",\"action\":\"disable\"}");
        assertFalse(shell.getBoolean("notify_on", true));
        // Disabling keeps the chosen hour of 20 and clears only the flag and the alarm.
        assertEquals(20, shell.getInt("notify_hour", 0));
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    /**
     * The picked result itself can't be checked here: MainActivityCallback hands it through
     * WebChromeClient.FileChooserParams.parseResult, which needs a WebView provider that
     * Robolectric hasn't got.
     */
    @Test
    public void fileChooserStartsThePickerAndKeepsThePageCallback() {
        MainActivity activity = ShellMessagesTest.launch();
        WebChromeClient chrome = ((ShadowWebView) shadowOf(activity.webView.webView)).getWebChromeClient();
        ValueCallback<Uri[]> first = uris -> { };
        // The reference starts as an empty array, not null, so a null at the later check shows
        // that the earlier callback was answered with null.
        AtomicReference<Uri[]> answered = new AtomicReference<>(new Uri[0]);
        ValueCallback<Uri[]> earlier = answered::set;
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return pick; }
        };
        assertTrue(chrome.onShowFileChooser(activity.webView.webView, earlier, params));
        // A second request while the first is pending; both calls must return true.
        assertTrue(chrome.onShowFileChooser(activity.webView.webView, first, params));
        // A second request ends the first one as cancelled; the newest callback waits for the pick.
        assertNull(answered.get());
        // The activity keeps only the newest callback for the picker's result.
        assertEquals(first, activity.fileChooserCallback);
        // The picker is started for a result with the intent from the params' createIntent, so
        // action and type match it.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, started.getAction());
        assertEquals("image/*", started.getType());
    }
}
