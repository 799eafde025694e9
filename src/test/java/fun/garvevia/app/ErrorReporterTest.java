/*
 * Sends one exception object through ErrorReporter.reportCaught twice, waits for
 * ErrorReporter.executor to run an empty job, then lists the r- files under files/reports and
 * reads the only one as JSON to check that its n counter reached 2.
 */
package fun.garvevia.app;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import app.ui.ErrorReporter;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A caught error is saved under files/reports; the same error again only counts up. */
@RunWith(RobolectricTestRunner.class)
public class ErrorReporterTest {
    @Test
    public void caughtErrorIsSavedOnceAndCounted() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        IllegalStateException error = new IllegalStateException("boom");
        ErrorReporter.reportCaught("test", error);
        ErrorReporter.reportCaught("test", error);
        // Blocks until an empty job on the executor has run, so the queued report writes get their
        // turn before the files are listed.
        ErrorReporter.executor.submit(() -> { }).get();

        File[] files = new File(app.getFilesDir(), "reports").listFiles((dir, name) -> name.startsWith("r-"));
        assertEquals(1, files.length);
        JSONObject saved = new JSONObject(new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8));
        // Two calls with the same error left one file with n equal to 2, not two files.
        assertEquals(2, saved.getInt("n"));
    }
}
