// Job: a YouTube video's community subtitles, fetched from /api/v1/youtube/community-subs when a tab reports the video.
package fun.garvevia.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import app.ui.MkvCue;
import app.ui.OnServer;
import app.ui.PageRecord;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Signs in, opens the watch page in BrowserActivity, calls onVideoChanged directly instead of
 * posting a message, then waits for the tab to take the server's cues.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunitySubsTest {
    @After
    public void stop() {
        server.Server.stop();
    }

    @Test
    public void communityTrackBecomesTheTabsCues() throws Exception {
        // Signing in on the application before the activity is built means the fetch for the video
        // runs as that user.
        OnServer.signIn(RuntimeEnvironment.getApplication(), "subs");
        String url = "https://m.youtube.com/watch?v=nmnKotoba01";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setClassName("fun.garvevia.app", BrowserActivity.class.getName());
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        PageRecord tab = activity.getCurrentTab();

        activity.onVideoChanged(tab, "nmnKotoba01");
        // communityCuesVideo is set to the id once the cues are in, so polling it up to 500 times
        // at 10 ms, about 5 seconds, while idling the looper, waits for the fetch to finish.
        for (int i = 0; i < 500 && !"nmnKotoba01".equals(tab.communityCuesVideo); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("nmnKotoba01", tab.communityCuesVideo);
        // The server's track for this id holds four lines, and the first one must arrive unchanged
        // as the first MkvCue.
        assertEquals(4, tab.cues.size());
        assertEquals("おはようございます。", ((MkvCue) tab.cues.get(0)).text);
    }
}
