// Jobs 2.3, 2.4, 2.5, 2.8 and 12.9: the shell page's theme, ui-lang, open, ota-channel and timer messages.
package fun.garvevia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.LocaleManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;

import app.bridge.BridgeDispatcher;
import app.ui.MiniTimerView;
import app.ui.PaletteSettings;
import app.ui.TimerState2;
import app.ui.WebOta;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class ShellMessagesTest {

    /**
     * The shell is built from the package's launcher intent, as a normal start would be.
     */
    static MainActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Startup posts work to the main looper; idling here means tests see a finished shell, not
        // one still starting up.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** As the WebView hands a page's nmnShell message to the listener ShellView registers. */
    static void post(MainActivity activity, String json) {
        // The origin and the boolean are passed as the page's own values, and the message body is
        // the raw JSON.
        new BridgeDispatcher(12, activity.webView).i(activity.webView.webView, new a0.c(json),
                Uri.parse("https://appassets.reader.example"), true, null);
        // Work the handler queues on the main looper runs before the caller asserts. The settings
        // test's send skips this step so its messages can overlap.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void themeStoresThePaletteAndRecoloursTheBars() {
        MainActivity activity = launch();
        post(activity, "{\"type\":\"theme\",\"dark\":false,\"effective\":\"light\",\"system\":false,\"key\":\"sand\","
                + "\"roles\":{\"bg\":\"rgb(250, 240, 220)\",\"surface.control\":\"color(srgb 0 0.5 1)\"}}");
        // rgb(250, 240, 220) gives 0xFA, 0xF0, 0xDC with full alpha.
        int bg = 0xFFFAF0DC;
        // color(srgb 0 0.5 1) scales channels from 0..1 to 0..255: 0 gives 0x00, 0.5 gives 0x80
        // (127.5 rounded up), 1 gives 0xFF.
        int control = 0xFF0080FF;
        assertEquals(bg, activity.palette.lookupIndex("bg"));
        assertFalse(activity.palette.isDark);
        // What the next start (or another screen) reads back from the prefs.
        PaletteSettings stored = new PaletteSettings(activity);
        // Both roles must survive a fresh PaletteSettings read, so the message changes stored
        // prefs as well as the live palette.
        assertEquals(bg, stored.lookupIndex("bg"));
        assertEquals(control, stored.lookupIndex("surface.control"));
        // The root layout takes "bg", while the tab bar and the navigation bar both take
        // "surface.control".
        assertEquals(bg, ((ColorDrawable) activity.rootLayout.getBackground()).getColor());
        assertEquals(control, ((ColorDrawable) activity.tabBar.getBackground()).getColor());
        assertEquals(control, activity.getWindow().getNavigationBarColor());
    }

    @Test
    public void uiLangIsStoredAndAppliedAsTheAppLocale() {
        MainActivity activity = launch();
        post(activity, "{\"type\":\"ui-lang\",\"v\":\"ja\"}");
        // The language is kept in the "nmn_shell" prefs under "ui_lang_web" and also applied as
        // the per-app locale through LocaleManager.
        assertEquals("ja", activity.getSharedPreferences("nmn_shell", Context.MODE_PRIVATE).getString("ui_lang_web", null));
        assertEquals("ja", activity.getSystemService(LocaleManager.class).getApplicationLocales().toLanguageTags());
    }

    @Test
    public void openStartsHttpsLinksOnly() {
        MainActivity activity = launch();
        // A plain http link must start nothing.
        post(activity, "{\"type\":\"open\",\"url\":\"http://example.org/page\"}");
        assertNull(shadowOf(activity).getNextStartedActivity());
        post(activity, "{\"type\":\"open\",\"url\":\"https://example.org/page\"}");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://example.org/page", started.getDataString());
        // An https link opens as a VIEW intent with the Custom Tabs toolbar colour extra, so it
        // opens in a tab tinted to match the app.
        assertTrue(started.hasExtra("android.support.customtabs.extra.TOOLBAR_COLOR"));
    }

    @Test
    public void otaChannelIsStored() {
        MainActivity activity = launch();
        post(activity, "{\"type\":\"ota-channel\",\"channel\":\"beta\"}");
        // The channel is read back through WebOta's saved state, not the live activity.
        assertEquals("beta", WebOta.INSTANCE.loadState(activity).channel);
    }

    @Test
    public void timerIsStoredItsEndAlarmSetAndAckedOpsDropped() throws Exception {
        MainActivity activity = launch();
        ShadowAlarmManager alarms = shadowOf(activity.getSystemService(AlarmManager.class));
        post(activity, "{\"type\":\"timer\",\"running\":true,\"kind\":\"timer\",\"startedAt\":1000,"
                + "\"limitMs\":60000,\"label\":\"чтение\"}");
        // The timer state is stored as JSON in the "nmn_timer" prefs under "state".
        String state = activity.getSharedPreferences("nmn_timer", Context.MODE_PRIVATE).getString("state", null);
        assertEquals(60000L, new JSONObject(state).getLong("limitMs"));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // End time is startedAt plus limitMs: 1000 + 60000 = 61000 ms.
        assertEquals(61000L, alarm.getTriggerAtMs());
        // The alarm's PendingIntent wraps the TIMER_END action, which is how the end is recognised
        // when it fires.
        assertEquals("fun.garvevia.app.action.TIMER_END", shadowOf(alarm.operation).getSavedIntent().getAction());

        // A native screen's mini timer pauses: the alarm goes; the page takes the op and acks it.
        new MiniTimerView(activity).addTimerEvent("pause");
        // The pause cancels the end alarm at once, before the page has seen the op.
        assertNull(alarms.peekNextScheduledAlarm());
        post(activity, "{\"type\":\"timer-ack\",\"n\":1}");
        // After the ack with n=1, no ops remain in the stored timer.
        assertTrue(TimerState2.loadTimer(activity).getOps().isEmpty());
        // The test then expects the end alarm back at 61000 ms once the op is acknowledged.
        assertEquals(61000L, alarms.peekNextScheduledAlarm().getTriggerAtMs());
    }
}
