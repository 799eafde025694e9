// Player jobs (6.1 resume position and speed, 6.3 background play) driven through the player's controls.
package fun.garvevia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ui.AppUtilsKt;
import app.ui.BottomSheet;
import app.ui.PlaybackSessionCallback;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/**
 * Each test opens PlayerActivity through open(), which waits until the engine plays; settings rows
 * are clicked through tapRow(), which finds a row by its label.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerJobsTest {
    /**
     * Null at the start of each test, since JUnit builds a new instance per test method; open()
     * fills it once, so a second open() in one test reopens the same file.
     */
    private Intent intent;

    /** Opens the player on a local file, as the library does, and waits until it plays. */
    private ActivityController<PlayerActivity> open() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        if (intent == null) {
            File video = new File(context.getFilesDir(), "ep02.mp4");
            // 4096 zero bytes; the tests check only the engine's playing state, position and
            // speed.
            Files.write(video.toPath(), new byte[4096]);
            intent = new Intent(context, PlayerActivity.class).putExtra("nmn.uri", Uri.fromFile(video).toString());
        }
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        // Up to 100 polls 50 ms apart, about 5 s; each idles the main looper so posted work runs,
        // and the loop ends early once the engine plays.
        for (int i = 0; i < 100 && !controller.get().engine.isPlaying(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(controller.get().engine.isPlaying());
        return controller;
    }

    /** Clicks the row of the open sheet that shows text. */
    private static void tapRow(PlayerActivity player, String text) {
        // Looks only at the direct children of the sheet's content, but matches each one through
        // shows(), so a label nested in a row's layout still finds that row; the first match is
        // clicked.
        BottomSheet sheet = player.activeSheet;
        for (int i = 0; i < sheet.content.getChildCount(); i++) {
            View row = sheet.content.getChildAt(i);
            if (shows(row, text)) {
                row.performClick();
                // Idling runs what the click posted, such as a sub-sheet opening, before the
                // caller looks at activeSheet again.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static boolean shows(View view, String text) {
        // A depth-first search for a TextView whose text equals the given text exactly; a TextView
        // with other text is not a ViewGroup, so the next line returns false for it.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (!(view instanceof ViewGroup)) return false;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test(timeout = 60_000)
    public void resumesWhereTheFileWasLeft() throws Exception {
        ActivityController<PlayerActivity> first = open();
        // Pauses first, so the seek to 42,000 ms is not followed by playback moving on.
        first.get().dock.main.performClick();
        first.get().engine.seekTo(42_000);
        // Runs the pause, stop and destroy lifecycle that closing the player takes, before the
        // same file is opened again.
        first.pause().stop().destroy();

        PlayerActivity again = open().get();
        // open() returns only after playback has started again, so the engine is paused before its
        // position is read.
        again.dock.main.performClick();
        long at = again.engine.position();
        // The window of 42,000 to 45,000 ms allows for the playback that ran between the resume
        // and this pause.
        assertTrue("resumed at " + at, at >= 42_000 && at < 45_000);
    }

    @Test(timeout = 60_000)
    public void speedChosenInTheSettingsSheet() throws Exception {
        PlayerActivity player = open().get();
        // Opens the settings sheet, then the speed row by its string resource, then the 1.5× row
        // by its formatted label.
        player.dock.settings.performClick();
        tapRow(player, player.getString(R.string.pl_skorost));
        tapRow(player, AppUtilsKt.formatMultiplier(1.5f));
        // Reads the speed from the engine's inner player fields as they are named, within 0.001.
        assertEquals(1.5f, player.engine.player.Y.o.a, 0.001f);

        // The subtitles row opens its sheet; the file name's season is read on the way.
        player.dock.settings.performClick();
        tapRow(player, player.getString(R.string.br_subtitry));
        // The subtitles sheet must offer the row for opening another file.
        assertTrue(shows(player.activeSheet.content, player.getString(R.string.pl_otkryt_drugoy_fayl)));
    }

    @Test(timeout = 60_000)
    public void backgroundPlayHandsThePlayerToTheService() throws Exception {
        ActivityController<PlayerActivity> controller = open();
        PlayerActivity player = controller.get();
        player.dock.settings.performClick();
        tapRow(player, player.getString(R.string.bg_igrat_v_fone));
        // Tapping the background-play row must store bg_play as true.
        assertTrue(player.getPrefs().getBoolean("bg_play", false));

        // Stopping without destroying is the moment the session is handed to BgPlaybackService and
        // the service is started, and playback goes on.
        controller.pause().stop();
        assertEquals(player.session, BgPlaybackService.player);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(BgPlaybackService.class.getName(), started.getComponent().getClassName());
        assertTrue(player.engine.isPlaying());

        // The service is built from the intent the activity started, then started with flags 0 and
        // start id 1.
        ServiceController<BgPlaybackService> service = Robolectric.buildService(BgPlaybackService.class, started)
                .create().startCommand(0, 1);
        // Pause, then a pause from the media session keeps it paused, and Play plays.
        Intent toggle = new Intent(player, BgPlaybackService.class).setAction(BgPlaybackService.ACTION_TOGGLE);
        // Each startCommand uses a new start id, 2 and then 3.
        service.withIntent(toggle).startCommand(0, 2);
        new PlaybackSessionCallback(service.get()).onPause();
        // A toggle pauses; the session's onPause that follows leaves it paused rather than
        // toggling it back.
        assertFalse(player.engine.isPlaying());
        service.withIntent(toggle).startCommand(0, 3);
        assertTrue(player.engine.isPlaying());
        // The notification's content intent brings the same player back.
        NotificationManager nm = (NotificationManager) player.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification 7311 is the background-play one; its content PendingIntent's saved intent
        // is read back.
        Intent back = shadowOf(shadowOf(nm).getNotification(7311).contentIntent).getSavedIntent();
        assertEquals("fun.garvevia.app.BG_RETURN", back.getAction());
        // Brings back the same activity instance with the BG_RETURN intent; afterwards the static
        // player reference is cleared, playback continues and a stop of the service is recorded.
        controller.restart().newIntent(back).resume();
        assertNull(BgPlaybackService.player);
        assertFalse(player.isFinishing());
        assertTrue(player.engine.isPlaying());
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService());
    }
}
