/*
 * Shares a PNG with OcrActivity through a content URI that Robolectric's content resolver serves
 * from memory, then polls until recognition fills in the screen's result. The image is two lines
 * of 110 px text with baselines at y=550 and y=1100 on a white 1080 by 1920 bitmap. The result
 * must read as exactly those two lines once spaces are removed.
 */
package fun.garvevia.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** An image shared to OcrActivity from another app is recognised, a sparse one too, its lines kept apart. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OcrActivityTest {
    @Test
    public void sharedImageIsRecognised() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        LensServiceTest.shot(1920, 110, 550, "映画を見る", "音楽を聞く").compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://org.example.gallery/shot.png");
        // The supplier makes a fresh stream on each call, so the URI can be opened more than once.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, uri);

        OcrActivity activity = Robolectric.buildActivity(OcrActivity.class, share).setup().get();

        long deadline = System.currentTimeMillis() + 120_000;
        // Real sleeps between looper idles leave time for recognition; the wait ends after two
        // minutes.
        while (activity.screen.ocrResult == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String text = activity.screen.ocrResult.toWrappedText();
        // The newline between the two texts shows the lines were recognised apart, not merged into
        // one.
        assertEquals("映画を見る\n音楽を聞く", text.replace(" ", ""));
    }
}
