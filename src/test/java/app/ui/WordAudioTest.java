// Job: a word's pronunciation from the lookup card's audio button (ApiTask mode 1, GET /api/v1/audio).
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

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
    public void listedWordsComeAsTheirOwnSoundOthersEndInTheNoSoundToast() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        OnServer.signIn(context, "audio");
        File dir = new File(context.getCacheDir(), "audio");
        // Two words of the server's list: each comes down as a WAV made from its reading.
        byte[] eat = download(context, dir, "食べる", "たべる");
        byte[] drink = download(context, dir, "飲む", "のむ");
        assertEquals("RIFF", new String(eat, 0, 4, StandardCharsets.US_ASCII));
        assertFalse(Arrays.equals(eat, drink));
        assertNull(ShadowToast.getTextOfLatestToast());

        click(context, "猫舌", "ねこじた");
        OnServer.until(ShadowToast::getTextOfLatestToast);
        // The server has no recording of a word it doesn't hold: it answers 404, and the card says so.
        assertEquals("Звук не загрузился", ShadowToast.getTextOfLatestToast());
        assertEquals(2, dir.list().length);
    }

    private static byte[] download(Context context, File dir, String word, String reading) throws Exception {
        List<String> before = dir.exists() ? Arrays.asList(dir.list()) : List.of();
        click(context, word, reading);
        String got = OnServer.until(() -> Arrays.stream(dir.list()).filter(n -> n.endsWith(".mp3") && !before.contains(n)).findFirst().orElse(null));
        return Files.readAllBytes(new File(dir, got).toPath());
    }

    private static void click(Context context, String word, String reading) {
        AppUtilsKt.audioButton(context, new ThemeRoles(new HashMap<>(), false), word, reading, word, 40f, 20f).performClick();
    }
}
