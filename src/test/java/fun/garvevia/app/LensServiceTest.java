/*
 * Runs LensService under Robolectric with native graphics, a 1080x1920 dp mdpi screen and
 * ShadowFrameImageReader registered as a shadow. sessionShowing starts the service with a consent
 * intent, opens a full-screen session and paints a bitmap straight into the virtual display's
 * surface. captureIsRecognised then polls until the session ends, checks the frozen view and waits
 * for the OCR result on the frozen controller. The other test sends a consent intent without a
 * projection token and expects the service to leave the foreground.
 */
package fun.garvevia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Binder;
import android.os.Looper;
import android.view.Surface;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSettings;

import app.ui.CaptureMode;
import app.ui.LensOverlay;
import app.ui.ScreenCapture;

/** A tap in a lens session captures the mirrored screen, freezes it on the screen and recognises its Japanese text. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowFrameImageReader.class, qualifiers = "w1080dp-h1920dp-mdpi")
public class LensServiceTest {
    @Test
    public void captureIsRecognised() throws Exception {
        LensService service = sessionShowing(japaneseShot());
        // The loop sleeps real time as well as idling the looper, so work not driven by the main
        // looper also gets to run; two minutes is the limit for both loops.
        long deadline = System.currentTimeMillis() + 120_000;
        while (service.sessionActive && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Once the session is over, the frozen screen must still be attached to a window.
        assertTrue("frozen screen not shown", service.freezeView != null && service.freezeView.isAttachedToWindow());
        while (service.frozenController.ocrResult == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
        }
        LensOverlay overlay = service.frozenController;
        String text = overlay.lensView.page.toWrappedText();
        // Spaces are removed first, so 勉強 is found even if the recognised text has spaces between
        // characters.
        assertTrue(text, text.replace(" ", "").contains("勉強"));
        assertEquals(View.VISIBLE, overlay.allTextButton.getVisibility());
    }

    @Test
    public void aConsentWithNoProjectionLeavesTheForeground() {
        ShadowSettings.setCanDrawOverlays(true);
        // The data intent carries no projection extra, so no ScreenCapture is expected.
        Intent session = new Intent(LensService.ACTION_SESSION).putExtra("code", Activity.RESULT_OK).putExtra("data", new Intent());
        LensService service = Robolectric.buildService(LensService.class, session).create().startCommand(0, 1).get();
        assertNull(service.projectionSession);
        assertTrue("capture notification left", shadowOf(service).isForegroundStopped());
    }

    /** A lens session started with the consent token whose mirror has been shown shot as the screen. */
    static LensService sessionShowing(Bitmap shot) {
        ShadowSettings.setCanDrawOverlays(true);
        Intent consent = new Intent();
        // A bare Binder under the projection extra key serves as the consent token.
        consent.putExtra("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", new Binder());
        Intent session = new Intent(LensService.ACTION_SESSION).putExtra("code", Activity.RESULT_OK).putExtra("data", consent);
        LensService service = Robolectric.buildService(LensService.class, session).create().startCommand(0, 1).get();

        service.startSession(CaptureMode.FULL);
        // 300 ms of looper time for the session to create its virtual display before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ScreenCapture capture = service.projectionSession;
        assertNotNull("no mirror", capture.display);
        // No compositor runs here: the test draws the screen into the mirror's surface itself.
        Surface screen = capture.display.getSurface();
        // Locking, drawing and posting one frame puts the shot at the top-left of the mirrored
        // screen.
        Canvas canvas = screen.lockHardwareCanvas();
        canvas.drawBitmap(shot, 0, 0, null);
        screen.unlockCanvasAndPost(canvas);
        return service;
    }

    static Bitmap japaneseShot() {
        // One line of 96 px text with its baseline at y=300 on a white 1080 by 600 px bitmap.
        return shot(600, 96, 300, "日本語を勉強する");
    }

    /** A white screen height px tall with lines of size px text, their baselines at top px and every top px below. */
    static Bitmap shot(int height, int size, int top, String... lines) {
        // 1080 px is the configured screen width, since w1080dp at mdpi is 1080 px.
        Bitmap bitmap = Bitmap.createBitmap(1080, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(size);
        for (int n = 0; n < lines.length; n++) {
            // Each line starts at x=60; with top 550 and two lines the baselines fall at y=550 and
            // y=1100.
            canvas.drawText(lines[n], 60, top * (n + 1), paint);
        }
        return bitmap;
    }
}
