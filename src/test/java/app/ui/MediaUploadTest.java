// Job: a card's media upload (frame, clip, OCR crop) through ApiClient.uploadMedia to /api/media/store.
package app.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import java.io.InputStream;
import java.net.URL;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MediaUploadTest {
    @After
    public void stop() {
        server.Server.stop();
    }

    @Test
    public void uploadedFrameIsServedBack() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        OnServer.signIn(context, "media");
        // 70000 bytes in a pattern that varies along the array, so a cut or shifted body would not
        // match. At i = 7 the value is 217 + 1 = 218, stored as byte -38.
        byte[] frame = new byte[70000];
        for (int i = 0; i < frame.length; i++) frame[i] = (byte) (i * 31 + i / 7);

        // The upload must return a non-null URL string.
        String url = (String) OnServer.run(() -> ApiClient.uploadMedia(context, frame, "image/webp", "frame.webp"));
        assertNotNull(url);
        // The URL is read with a plain connection and must give back exactly the uploaded bytes.
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(frame, in.readAllBytes());
        }
    }
}
