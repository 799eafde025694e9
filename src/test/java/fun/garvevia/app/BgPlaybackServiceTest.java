/*
 * Opens a podcast page through SiteActivityTest.open and feeds its media bridge a playing state.
 * It checks that this started BgPlaybackService with the bridge as its player, and that the
 * service's notification takes its title from that state. It also checks that a noisy-audio
 * broadcast, and later the service's toggle action, each end up as JavaScript evaluated in the
 * page.
 */
package fun.garvevia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * A podcast page that starts playing starts the background service with its bridge as the player;
 * the service posts the media notification; unplugged headphones and its toggle button reach the page.
 */
@RunWith(RobolectricTestRunner.class)
public class BgPlaybackServiceTest {
    @Test
    public void podcastPlaysInBackground() {
        String url = SiteActivityTest.BASE + "/entertainment/podcasts/7";
        SiteActivity activity = SiteActivityTest.open(url);
        shadowOf(activity.webView).getWebViewClient().onPageStarted(activity.webView, url, null);
        activity.mediaBridge.update("{\"playing\":true,\"title\":\"Episode 7\",\"durationMs\":60000}");
        shadowOf(Looper.getMainLooper()).idle();

        Context app = RuntimeEnvironment.getApplication();
        // Robolectric records started services instead of running them, so the intent is taken
        // from that record and driven below with buildService.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(BgPlaybackService.class.getName(), started.getComponent().getClassName());
        assertEquals(activity.mediaBridge, BgPlaybackService.player);

        // create followed by startCommand runs the service's start path on the intent the activity
        // sent; the startIds are 1 here and 2 for the toggle.
        ServiceController<BgPlaybackService> service = Robolectric.buildService(BgPlaybackService.class, started)
                .create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Looks up the notification by the id the service posts it under.
        Notification note = shadowOf(nm).getNotification(7311);
        assertEquals("Episode 7", note.extras.getString(Notification.EXTRA_TITLE));

        // Headphones unplugged: the page gets its pause; once it reports paused, the toggle plays.
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        // Lets the registered receiver handle the broadcast before the page's last script is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(activity.webView).getLastEvaluatedJavascript().contains("action:'pause'"));
        // The bridge first learns that the page is paused; because the toggle is then expected to
        // send play, the toggle's choice follows the last reported state.
        activity.mediaBridge.update("{\"playing\":false,\"title\":\"Episode 7\",\"durationMs\":60000}");
        shadowOf(Looper.getMainLooper()).idle();
        // withIntent swaps in a new intent for the next startCommand on the same service instance,
        // so the toggle action reaches the running service.
        service.withIntent(new Intent(app, BgPlaybackService.class).setAction(BgPlaybackService.ACTION_TOGGLE))
                .startCommand(0, 2);
        assertTrue(shadowOf(activity.webView).getLastEvaluatedJavascript().contains("action:'play'"));
    }
}
