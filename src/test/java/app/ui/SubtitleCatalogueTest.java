// Job: the subtitle catalogue (TaskRunner.searchEntries, EntryFilesLoader, j6.e_2 7; {ReplyUtils.baseUrl}/entries/...).
package app.ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.List;

import fun.garvevia.app.YoutubeActivity;
import kotlin.Pair;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A video title finds its catalogue entry and the entry's episode lists its file: the first two
 * steps the browser's subtitle notifier chains. The rest can't be followed: the file filter
 * (SubtitleUtilsKt.filterSubtitleFiles) and the subtitle parser match against extensions and
 * patterns that the first commit hides, so the steps are run one by one and stop at the list.
 */
@RunWith(RobolectricTestRunner.class)
public class SubtitleCatalogueTest {
    @After
    public void stop() {
        server.Server.stop();
    }

    @Test
    public void titleFindsEntryAndItsFile() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        OnServer.signIn(app, "watcher");
        YoutubeActivity activity = Robolectric.buildActivity(YoutubeActivity.class).setup().get();
        SubtitleNotifier notifier = (SubtitleNotifier) activity.notifier.getValue();

        List<JSONObject> entries = (List<JSONObject>) new TaskRunner(notifier, "Cat and Train", null, 5).invoke();
        assertEquals(1, entries.size());
        assertEquals("Neko to Densha", entries.get(0).getString("name"));
        List<Pair<String, String>> files = (List<Pair<String, String>>) new EntryFilesLoader(notifier, entries.get(0).getLong("id"), 1).invoke();
        assertEquals(1, files.size());
        assertEquals("Neko to Densha - 01.srt", files.get(0).getFirst());
    }
}
