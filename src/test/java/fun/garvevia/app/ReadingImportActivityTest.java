package fun.garvevia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An EPUB shared by another app is uploaded to the reading shelf and opened in the reader. */
@RunWith(RobolectricTestRunner.class)
public class ReadingImportActivityTest {
    @After
    public void stopServer() {
        server.Server.stop();
    }

    @Test
    public void sharedEpubIsImportedAndOpened() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String base = server.Server.start();
        String token = server.Server.signIn("reader");
        app.getSharedPreferences("nmn_secret", 0).edit()
                .putString("base", base).putString("token", token).putString("name", "reader").commit();
        Uri uri = Uri.parse("content://other.app.files/docs/book.epub");
        shadowOf(app.getContentResolver()).registerInputStream(uri,
                new ByteArrayInputStream("PK fake epub body".getBytes(StandardCharsets.UTF_8)));

        Intent share = new Intent(Intent.ACTION_SEND).setType("application/epub+zip")
                .putExtra(Intent.EXTRA_STREAM, uri).setClass(app, ReadingImportActivity.class);
        Robolectric.buildActivity(ReadingImportActivity.class, share).setup();

        Intent opened = null;
        long until = System.currentTimeMillis() + 10_000;
        while (opened == null && System.currentTimeMillis() < until) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(opened);
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertNotNull(opened.getStringExtra("fun.garvevia.app.openBook"));
        assertEquals("epub", opened.getStringExtra("fun.garvevia.app.openBookFormat"));
    }
}
