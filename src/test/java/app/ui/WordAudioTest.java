// Job: a word's pronunciation from the lookup card's audio button (ApiTask mode 1, GET /api/v1/audio).
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.io.File;
import java.util.HashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WordAudioTest {
    @After
    public void stop() {
        server.Server.stop();
    }

    @Test
    public void recordingTheServerLacksEndsInTheNoSoundToast() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        OnServer.signIn(context, "audio");
        IconButton button = AppUtilsKt.audioButton(context, new ThemeRoles(new HashMap<>(), false), "食べる", "たべる", "食べる", 40f, 20f);

        button.performClick();
        for (int i = 0; i < 500 && ShadowToast.getTextOfLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The server has no recordings: it answers 404, and the card says the sound didn't load.
        assertEquals("Звук не загрузился", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(context.getCacheDir(), "audio").list().length > 0);
    }
}
