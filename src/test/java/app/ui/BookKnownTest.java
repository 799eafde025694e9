// Job: reading books (BookUploader: POST /api/v1/reading/books/known, then /api/v1/reading/books).
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;

import fun.garvevia.app.ReadingImportActivity;
import kotlin.Unit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * After a book is uploaded, the same file again is answered by the known check: it opens the
 * uploaded book without being sent (its copy here no longer exists, so a send would fail).
 */
@RunWith(RobolectricTestRunner.class)
public class BookKnownTest {
    @After
    public void stop() {
        // JUnit runs this after the test even when it fails, so server.Server is stopped every
        // time.
        server.Server.stop();
    }

    @Test
    public void secondUploadOfSameFileIsKnown() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        OnServer.signIn(app, "reader");
        // These are the shared file's contents. Their length and SHA-256 hex are passed again
        // below, so both requests describe the same bytes.
        byte[] epub = "PK known epub body".getBytes(StandardCharsets.UTF_8);
        Uri uri = Uri.parse("content://other.app.files/docs/known.epub");
        // Robolectric's content resolver serves these bytes for the uri, so the activity reads
        // them as it would read another app's file.
        shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(epub));
        Intent share = new Intent(Intent.ACTION_SEND).setType("application/epub+zip")
                .putExtra(Intent.EXTRA_STREAM, uri).setClass(app, ReadingImportActivity.class);
        // setup() drives the activity through create, start and resume with the share intent.
        ReadingImportActivity activity = Robolectric.buildActivity(ReadingImportActivity.class, share).setup().get();
        Intent[] opened = new Intent[1];
        // Polls until an activity is started. The opened[0] != null test keeps the first intent,
        // because getNextStartedActivity takes it off the queue.
        OnServer.until(() -> opened[0] != null || (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        String bookId = opened[0].getStringExtra("fun.garvevia.app.openBook");

        // This file is never created, and the assert makes sure of it.
        File gone = new File(app.getCacheDir(), "gone.epub");
        assertFalse(gone.exists());
        PendingDownload again = new PendingDownload("known.epub", "application/epub+zip", "epub", epub.length,
                UpdateManager.Companion.sha256Hex(epub), gone, 0L, null);
        // Called directly on the activity's importer. The progress function ignores its argument.
        ImportState state = activity.importer.checkAndUpload(again, new ConnectionHandle(), p -> Unit.INSTANCE);
        assertTrue(state instanceof OpenBook);
        // The result must name the book that the first upload opened.
        assertEquals(bookId, ((OpenBook) state).book.bookId);
    }
}
