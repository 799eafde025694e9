package fun.garvevia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import app.ui.LensManager;
import app.ui.MkvCue;
import app.ui.Saved;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A local video whose subtitles the player keeps in files/player-subs: the cue under the player's
 * position shows on the video. (A picked .srt/.ass/.vtt
 * or an MKV text track can't be used: SubtitleUtilsKt's timestamp and cleanup patterns are hidden.)
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {
    @Test(timeout = 60_000)
    public void showsCachedSubtitlesInTimeAndLooksUpATappedWord() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File video = new File(context.getFilesDir(), "ep01.mp4");
        Files.write(video.toPath(), new byte[4096]);
        Uri uri = Uri.fromFile(video);
        // The subtitle file the player wrote when these subtitles were first chosen.
        LensManager.writeCueFile(LensManager.INSTANCE, new File(context.getFilesDir(), "player-subs"), uri.toString(),
                new Saved("ep01.srt", Arrays.asList(new MkvCue(1000, 3000, "猫が好きです"),
                        new MkvCue(4000, 6000, "犬も好きです")), true));
        // The subtitles shown over the video, as the "subtitle view" setting leaves them.
        context.getSharedPreferences("nmn_player", 0).edit().putString("subs_view", "OVERLAY").commit();

        Intent intent = new Intent(context, PlayerActivity.class).putExtra("nmn.uri", uri.toString());
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        for (int i = 0; i < 100 && (player.cues.size() < 2 || !player.engine.isPlaying()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, player.cues.size());

        // Paused with the play button, the position stays where the controls put it.
        player.dock.main.performClick();
        assertFalse(player.engine.isPlaying());
        player.engine.seekTo(0);
        player.dock.next.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("猫が好きです", player.overlaySub.getText().toString());
        player.engine.seekTo(3500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("", player.overlaySub.getText().toString());
        player.dock.next.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("犬も好きです", player.overlaySub.getText().toString());

        // A tap on the line opens the lookup for the word under the finger.
        long t = SystemClock.uptimeMillis();
        player.overlaySub.dispatchTouchEvent(MotionEvent.obtain(t, t, 0, 5f, 5f, 0));
        player.overlaySub.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, 1, 5f, 5f, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(LensManager.activeDialog);
    }
}
