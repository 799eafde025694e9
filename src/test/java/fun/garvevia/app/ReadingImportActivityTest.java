/*
 * Drives a shared CBZ into ReadingImportActivity against the local test server. The test signs in,
 * stores base, token and name in the nmn_secret preferences, puts the archive behind
 * ShellJobsTest.DirProvider under the authority the share URI names, and launches the activity
 * with ACTION_SEND. It then checks the metadata line at once and polls until MainActivity is
 * started with the book extras. The server is stopped after each test.
 */
package fun.garvevia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A CBZ shared through another app's provider is uploaded to the reading shelf and opened in the reader. */
@RunWith(RobolectricTestRunner.class)
public class ReadingImportActivityTest {
    /**
     * Stops the server that the test started, so the next test can start its own.
     */
    @After
    public void stopServer() {
        server.Server.stop();
    }

    @Test
    public void sharedEpubIsImportedAndOpened() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // start() gives the base URL and signIn() a token for the named user; both are written
        // with commit(), so they are stored before the activity is built.
        String base = server.Server.start();
        String token = server.Server.signIn("reader");
        app.getSharedPreferences("nmn_secret", 0).edit()
                .putString("base", base).putString("token", token).putString("name", "reader").commit();
        // Another app's provider serves the comic archive.
        ShellJobsTest.DirProvider.dir = new File(Files.createTempDirectory("shared").toFile(), "Atlas.cbz");
        Files.write(ShellJobsTest.DirProvider.dir.toPath(), "PK fake cbz body".getBytes(StandardCharsets.UTF_8));
        Robolectric.buildContentProvider(ShellJobsTest.DirProvider.class).create("other.app.files");
        Intent share = new Intent(Intent.ACTION_SEND).setType("application/vnd.comicbook+zip")
                .putExtra(Intent.EXTRA_STREAM, Uri.parse("content://other.app.files/docs/1")).setClass(app, ReadingImportActivity.class);
        ReadingImportActivity activity = Robolectric.buildActivity(ReadingImportActivity.class, share).setup().get();
        // Checked right after setup, before any upload result is polled: the meta line must begin
        // with the manga CBZ label.
        assertTrue(activity.metaView.getText().toString().startsWith(activity.getString(R.string.rup_manga_cbz)));

        Intent opened = null;
        // A wall-clock deadline of 10 s, checked every 50 ms; each pass idles the main looper so
        // posted callbacks run, then takes the next started activity, if any.
        long until = System.currentTimeMillis() + 10_000;
        while (opened == null && System.currentTimeMillis() < until) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(opened);
        // The opened intent must go to MainActivity with a non-null openBook extra and the format
        // "zip".
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertNotNull(opened.getStringExtra("fun.garvevia.app.openBook"));
        assertEquals("zip", opened.getStringExtra("fun.garvevia.app.openBookFormat"));
    }
}
