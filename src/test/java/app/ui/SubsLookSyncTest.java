// Checks the subtitle look's sync: a saved look is sent, after its debounce, as the subsPhone setting the server keeps.
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SubsLookSyncTest {
    @After
    public void stop() {
        server.Server.stop();
    }

    @Test
    public void savedLookIsKeptAsTheSubsPhoneSetting() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        OnServer.signIn(context, "look");
        // The app's sync and the read-back below both send PATCH. allowPatch returns early when
        // PATCH is already listed, so repeated calls add it only once.
        OnServer.allowPatch();
        // The two values the server is checked for later are size 140 and position top.
        SubtitleStyle look = SubtitleStyle.copy(SubtitleStyle.DEFAULT, 140, 0, null, 0, null, 0, null, 0, 0, "top", 0, 0, 0L, 0x1FFF & ~0x201);

        LookHelper.saveAndSchedule(context, look);
        // Advances the main looper's clock 600 ms so the debounced save posted by saveAndSchedule
        // fires; its request then completes off the main thread, so the result is polled below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        // The empty PATCH serves as a read of the stored settings. A null at any step keeps until
        // idling and retrying for up to 10 s.
        JSONObject kept = OnServer.until(() -> {
            JSONObject reply = ApiClient.request(context, "PATCH", "/api/v1/settings", new JSONObject()).json;
            JSONObject settings = reply == null ? null : reply.optJSONObject("settings");
            return settings == null ? null : settings.optJSONObject("subsPhone");
        });
        assertEquals(140, kept.getInt("size"));
        assertEquals("top", kept.getString("position"));
    }
}
