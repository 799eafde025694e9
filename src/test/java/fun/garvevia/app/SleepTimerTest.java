/*
 * Runs the player's sleep timer to its end and checks that it both locks and darkens. The test
 * marks SleepLockService as an enabled accessibility service, stores a one-minute timer with mode
 * "ЭКРАН" in the "nmn_sleep" prefs, and starts the timer on a fresh PlayerActivity. After 61
 * seconds on the main looper, a SLEEP_LOCK service start must be waiting and the window brightness
 * must be 0.
 */
package fun.garvevia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The player's sleep timer with "stop and darken": at the end the screen goes black and locks. */
@RunWith(RobolectricTestRunner.class)
public class SleepTimerTest {
    @Test
    public void timerEndDarkensAndLocks() {
        Context app = RuntimeEnvironment.getApplication();
        // The service is listed as enabled in secure settings, so the timer end can start it.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                new ComponentName(app, SleepLockService.class).flattenToString());
        // commit() stores the one-minute length and the mode before the player reads them during
        // setup.
        app.getSharedPreferences("nmn_sleep", 0).edit().putInt("minutes", 1).putString("mode", "ЭКРАН").commit();
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class).setup().get();

        player.сон.startTimer();
        // Advancing the looper 61 seconds passes the 60-second timer by one second, so the end
        // callback has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));

        Intent lock = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull(lock);
        assertEquals("fun.garvevia.app.SLEEP_LOCK", lock.getAction());
        // Screen brightness 0 in the window attributes is the darkening step, checked alongside
        // the lock request.
        assertEquals(0f, player.getWindow().getAttributes().screenBrightness, 0f);
    }
}
