// Job: a local video's subtitles shown in time with the player, and a tapped word looked up.
package fun.garvevia.app;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import app.ui.LensManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A local Matroska video with a Japanese text track: the player picks the track, shows the cue
 * under its position on the video, and a tap on the line opens the lookup.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {
    @Test(timeout = 60_000)
    public void showsEmbeddedSubtitlesInTimeAndLooksUpATappedWord() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File video = new File(context.getFilesDir(), "ep01.mkv");
        Files.write(video.toPath(), matroska(
                el(0x1654AE6BL, el(0xAE, el(0xD7, 1L), el(0x83, 1L), el(0x86, "V_MPEG4/ISO/AVC")),
                        el(0xAE, el(0xD7, 2L), el(0x83, 17L), el(0x86, "S_TEXT/UTF8"), el(0x22B59CL, "jpn"))),
                el(0x1F43B675L, el(0xE7, 0L), cue(1000, 2000, "猫が好きです"), cue(4000, 2000, "犬も好きです"))));
        // The subtitles shown over the video, as the "subtitle view" setting leaves them.
        context.getSharedPreferences("nmn_player", 0).edit().putString("subs_view", "OVERLAY").commit();

        Intent intent = new Intent(context, PlayerActivity.class).putExtra("nmn.uri", Uri.fromFile(video).toString());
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
        // Only the line's characters: the cleanup's newline and space patterns are hidden (empty),
        // so they put a break between every two characters.
        assertEquals("猫が好きです", shown(player));
        player.engine.seekTo(3500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("", shown(player));
        // A tap after the line has ended opens nothing (another test may have left a card).
        Object card = LensManager.activeDialog;
        tap(player);
        assertSame(card, LensManager.activeDialog);
        player.dock.next.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("犬も好きです", shown(player));

        // A tap on the line opens the lookup for the word under the finger.
        tap(player);
        assertNotNull(LensManager.activeDialog);
    }

    @Test(timeout = 60_000)
    public void readsSubtitlesFromEveryClusterOfALiveRecording() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File video = new File(context.getFilesDir(), "live.mkv");
        // A live muxer writes its clusters with an unknown size.
        Files.write(video.toPath(), matroska(
                el(0x1654AE6BL, el(0xAE, el(0xD7, 2L), el(0x83, 17L), el(0x86, "S_TEXT/UTF8"), el(0x22B59CL, "jpn"))),
                unsized(0x1F43B675L, el(0xE7, 0L), cue(1000, 2000, "猫が好きです")),
                unsized(0x1F43B675L, el(0xE7, 4000L), cue(0, 2000, "犬も好きです"))));

        Intent intent = new Intent(context, PlayerActivity.class).putExtra("nmn.uri", Uri.fromFile(video).toString());
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        for (int i = 0; i < 100 && player.cues.size() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, player.cues.size());
    }

    private static void tap(PlayerActivity player) {
        long t = SystemClock.uptimeMillis();
        player.overlaySub.dispatchTouchEvent(MotionEvent.obtain(t, t, 0, 5f, 5f, 0));
        player.overlaySub.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, 1, 5f, 5f, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String shown(PlayerActivity player) {
        return player.overlaySub.getText().toString().replaceAll("\\s", "");
    }

    /** A Matroska file: its EBML header and a segment of millisecond ticks holding the parts. */
    private static byte[] matroska(Object... segment) throws IOException {
        return concat(el(0x1A45DFA3L, el(0x4282, "matroska")),
                el(0x18538067L, el(0x1549A966L, el(0x2AD7B1L, 1_000_000L)), concat(segment)));
    }

    /** A block group of track 2 at the given time (ms from the cluster) with its duration. */
    private static byte[] cue(int at, long duration, String text) throws IOException {
        return el(0xA0, el(0xA1, new byte[] {(byte) 0x82, (byte) (at >> 8), (byte) at, 0}, text), el(0x9B, duration));
    }

    /** An EBML element: its id, an 8-byte size and the parts (elements, strings, 8-byte numbers). */
    private static byte[] el(long id, Object... parts) throws IOException {
        byte[] body = concat(parts);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int shift = 24; shift >= 0; shift -= 8) if ((id >> shift) != 0) out.write((int) (id >> shift));
        out.write(ByteBuffer.allocate(8).putLong(1L << 56 | body.length).array());
        out.write(body);
        return out.toByteArray();
    }

    /** A master element of unknown size: its id, the 8-byte size with every value bit set, the parts. */
    private static byte[] unsized(long id, Object... parts) throws IOException {
        return concat(ByteBuffer.allocate(4).putInt((int) id).array(), new byte[] {1, -1, -1, -1, -1, -1, -1, -1}, concat(parts));
    }

    private static byte[] concat(Object... parts) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Object part : parts) {
            out.write(part instanceof String ? ((String) part).getBytes(UTF_8)
                    : part instanceof Long ? ByteBuffer.allocate(8).putLong((Long) part).array() : (byte[]) part);
        }
        return out.toByteArray();
    }
}
