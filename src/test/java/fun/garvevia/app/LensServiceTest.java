package fun.garvevia.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSettings;

import app.ui.CaptureMode;

/** A screen capture that reaches the lens is frozen on the screen and its Japanese text recognised. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LensServiceTest {
    @Test
    public void captureIsRecognised() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        LensService service = Robolectric.setupService(LensService.class);

        service.freeze(japaneseShot(), CaptureMode.FULL);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue("frozen screen not shown", service.freezeView.isAttachedToWindow());
        long deadline = System.currentTimeMillis() + 120_000;
        while (service.frozenController.ocrResult == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String text = service.frozenController.ocrResult.toWrappedText();
        assertTrue(text, text.replace(" ", "").contains("勉強"));
    }

    static Bitmap japaneseShot() {
        Bitmap bitmap = Bitmap.createBitmap(1080, 600, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(96);
        canvas.drawText("日本語を勉強する", 60, 300, paint);
        return bitmap;
    }
}
