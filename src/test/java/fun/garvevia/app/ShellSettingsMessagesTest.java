// Jobs 2.9, 2.10 and the shell's chrome events: what the page's nmnShell settings, speech and screen messages change.
package fun.garvevia.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.net.Uri;
import android.media.MediaPlayer;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;

import app.bridge.AppController;
import app.bridge.BridgeDispatcher;
import app.ui.ReplyUtils;
import app.ui.TtsManager;
import app.ui.VoicePlayer;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Locale;

import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ShellSettingsMessagesTest {

    /** As the WebView hands a page's nmnShell message to the listener ShellView registers. */
    private static void send(MainActivity activity, String json) {
        // Unlike ShellMessagesTest.post, this does not drain the main looper, so the next message
        // can reach the app while earlier work is still in progress.
        new BridgeDispatcher(12, activity.webView).i(activity.webView.webView, new a0.c(json),
                Uri.parse("https://appassets.reader.example"), true, null);
    }

    /** Posts an accepted message, then a refused one (if any); the app's reader must show the accepted value. */
    private static void lands(MainActivity activity, String accepted, String refused, Supplier<Object> read, Object want) {
        // The refused message comes second; it must leave the accepted value in place, not just
        // fail to be stored.
        ShellMessagesTest.post(activity, accepted);
        if (refused != null) ShellMessagesTest.post(activity, refused);
        // The accepted JSON is the assertion message, so a failure names the setting that did not
        // land.
        assertEquals(accepted, want, read.get());
    }

    @Test
    public void settingsMessagesLandWhereTheAppReadsThem() {
        MainActivity a = ShellMessagesTest.launch();
        // The assertions read through the same AppController getters, and its primary prefs, that
        // the app's own screens use.
        AppController prefs = new AppController(a, 26);
        SharedPreferences shell = (SharedPreferences) prefs.primary;
        // "1" is kept as the key value; "yes" must not replace it.
        lands(a, "{\"type\":\"ai-key\",\"v\":\"1\"}", "{\"type\":\"ai-key\",\"v\":\"yes\"}", prefs::getAiKey, "1");
        lands(a, "{\"type\":\"dict-fold\",\"v\":\"fold\"}", "{\"type\":\"dict-fold\",\"v\":\"some\"}",
                prefs::getDictFold, "fold");
        lands(a, "{\"type\":\"dicts\",\"src\":\"jmdict,kanji_dic\"}", "{\"type\":\"dicts\",\"src\":\"JMdict\"}",
                prefs::getDictSrc, "jmdict,kanji_dic");
        // Mode and the "have" count are read together as "local/1", so the refused cloud/2 message
        // must change neither.
        lands(a, "{\"type\":\"lookup-mode\",\"mode\":\"local\",\"have\":\"1\"}",
                "{\"type\":\"lookup-mode\",\"mode\":\"cloud\",\"have\":\"2\"}",
                () -> prefs.getLookupMode() + "/" + prefs.getDictsHave(), "local/1");
        // "deck-7" is accepted; "deck 8" must not replace it.
        lands(a, "{\"type\":\"mine-deck\",\"id\":\"deck-7\",\"decks\":[]}", "{\"type\":\"mine-deck\",\"id\":\"deck 8\"}",
                prefs::getMineDeck, "deck-7");
        // A look older ("at") than the stored one is refused.
        lands(a, "{\"type\":\"subs-look\",\"v\":\"{\\\"size\\\":140,\\\"at\\\":20}\"}",
                "{\"type\":\"subs-look\",\"v\":\"{\\\"size\\\":60,\\\"at\\\":10}\"}", () -> prefs.getSubsLook().size, 140);
        // Only "0" turns these off; they have no refused value.
        lands(a, "{\"type\":\"subs-grammar\",\"v\":\"0\"}", null, () -> shell.getBoolean("subs_grammar", true), false);
        lands(a, "{\"type\":\"video-lookup-pause\",\"v\":\"0\"}", null, prefs::isVideoLookupPause, false);
    }

    @Test
    public void speechAndVoiceMessagesDriveTheirPlayers() throws Exception {
        // Japanese must be available in the shadow engine, or the speak request would not reach
        // it.
        ShadowTextToSpeech.addLanguageAvailability(Locale.JAPAN);
        MainActivity a = ShellMessagesTest.launch();
        // The text has spaces around it, and the spoken text below must have none; rate 5 is sent
        // but not checked.
        ShellMessagesTest.post(a, "{\"type\":\"tts-speak\",\"id\":3,\"text\":\" 食べる \",\"rate\":5,\"vol\":0.5}");
        ShadowTextToSpeech tts = shadowOf(TtsManager.tts);
        // The engine reports that it is up, as the platform's TTS service does once bound.
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("食べる", tts.getLastSpokenText());
        assertEquals(0.5f, ShadowTextToSpeech.getLastParams().getFloat("volume"), 0f);
        // When speech finishes, the page gets a guarded __nmnTts call with the message id 3 and
        // "done".
        assertEquals("window.__nmnTts&&window.__nmnTts(3,\"done\")",
                shadowOf(a.webView.webView).getLastEvaluatedJavascript());
        // A stop reaches the engine while its utterance is still speaking.
        send(a, "{\"type\":\"tts-speak\",\"id\":5,\"text\":\"飲む\"}");
        // Sent without idling, so the stop arrives while utterance 5 is still pending and must
        // stop the engine directly.
        send(a, "{\"type\":\"tts-stop\",\"id\":5}");
        assertTrue(tts.isStopped());

        // A tiny payload starting with "RIFF" stands in for the voice clip; only its bytes are
        // compared.
        byte[] clip = {'R', 'I', 'F', 'F', 1, 2, 3};
        File cached = new File(a.getCacheDir(), "card-voice.bin");
        // The shadow player can prepare only sources it knows, so the cache path is given a 1000
        // ms clip up front.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(cached.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The clip travels as Base64, and the app must decode it into card-voice.bin in the cache
        // directory.
        ShellMessagesTest.post(a, "{\"type\":\"voice-play\",\"id\":4,\"vol\":0.25,\"data\":\""
                + Base64.getEncoder().encodeToString(clip) + "\"}");
        MediaPlayer player = VoicePlayer.mediaPlayer;
        assertArrayEquals(clip, Files.readAllBytes(cached.toPath()));
        // The message's vol 0.25 becomes the player's left channel volume.
        assertEquals(0.25f, shadowOf(player).getLeftVolume(), 0f);
        assertTrue(shadowOf(player).isReallyPlaying());
        ShellMessagesTest.post(a, "{\"type\":\"voice-stop\",\"id\":4}");
        // Stopping must release the player, which ends in END state, and clear the static field.
        assertNull(VoicePlayer.mediaPlayer);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());

        SharedPreferences shell = (SharedPreferences) new AppController(a, 26).primary;
        ShellMessagesTest.post(a, "{\"type\":\"music-duck\",\"v\":\"keep\"}");
        assertTrue(shell.getBoolean("music_keep", false));
        ShellMessagesTest.post(a, "{\"type\":\"audio-mixer\",\"known\":true,\"master\":80,\"voice\":\"42.6\",\"media\":150,\"trainers\":0}");
        // "42.6" rounds to 43, media 150 is capped at 100, and master 80 and trainers 0 are kept,
        // giving "80,43,100,0".
        assertEquals("80,43,100,0", shell.getString("audio_mixer", ""));
        // A word's recording plays at the mixer's voice gain: 0.8² × 0.43² at the speech's -2.5 dB.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ReplyUtils.playAudio(a, cached, ReplyUtils.AUDIO_KIND);
        // 0.8² is 0.64 and 0.43² is 0.1849, giving about 0.1183; -2.5 dB is a factor of about
        // 0.750, so the left volume is about 0.0887.
        assertEquals(0.0887f, shadowOf(ReplyUtils.activePlayer).getLeftVolume(), 0f);
    }

    @Test
    @Config(qualifiers = "night")
    public void chromeEventsChangeBarsTabBarAndBack() {
        MainActivity a = ShellMessagesTest.launch();
        View decor = a.getWindow().getDecorView();
        // The back callback starts disabled, so back presses go to the system until a sheet opens.
        assertFalse(a.backCallback.isEnabled());
        ShellMessagesTest.post(a, "{\"type\":\"sheet\",\"on\":true}");
        assertTrue(a.backCallback.isEnabled());
        a.getOnBackPressedDispatcher().onBackPressed();
        // With a sheet open, the back press is handled by running the page's closeTopSheet instead
        // of leaving the activity.
        assertTrue(shadowOf(a.webView.webView).getLastEvaluatedJavascript().contains("closeTopSheet"));

        ShellMessagesTest.post(a, "{\"type\":\"chrome\",\"statusbar\":\"on-art\",\"tabbar\":false}");
        // "on-art" with tabbar false sets the navigation bar colour to 0 and hides the tab bar.
        assertEquals(0, a.getWindow().getNavigationBarColor());
        assertEquals(View.GONE, a.tabBar.getVisibility());
        ShellMessagesTest.post(a, "{\"type\":\"chrome\",\"statusbar\":\"on\"}");
        assertEquals(View.VISIBLE, a.tabBar.getVisibility());
        // Plain "on" brings the tab bar back and gives the navigation bar a non-zero colour again.
        assertTrue(a.getWindow().getNavigationBarColor() != 0);

        // Under the night qualifier, the light-navigation-bar flag starts cleared.
        assertEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        ShellMessagesTest.post(a, "{\"type\":\"wizard\",\"on\":true}");
        // The wizard sets the light-navigation-bar flag even though the device is in night mode.
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR) != 0);

        ShellMessagesTest.post(a, "{\"type\":\"nav\",\"on\":false}");
        assertEquals(View.GONE, a.tabBar.getVisibility());
        // Turning nav off both hides the tab bar and stores nav_on false in the primary prefs, so
        // the choice lasts beyond this run.
        assertFalse(((SharedPreferences) a.prefs.primary).getBoolean("nav_on", true));
    }
}
