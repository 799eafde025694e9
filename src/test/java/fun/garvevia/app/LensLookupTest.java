/*
 * Both tests sign in, take a LensService session from LensServiceTest showing a Japanese
 * screenshot and wait up to two minutes for its text recognition. tapWord then turns a recognised
 * character's box into screen coordinates, sends a down and an up event to the lens view, and
 * returns the panel behind the dialog that opens. One test waits for the head word from the
 * server; the other presses add and checks the toast and the card status on the server.
 */
package fun.garvevia.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import app.ui.ActionTask;
import app.ui.ApiClient;
import app.ui.LensManager;
import app.ui.LensOverlay;
import app.ui.LookupPanel;
import app.ui.Ok;
import app.ui.OcrBox;
import app.ui.OcrChar;
import app.ui.OnServer;
import app.ui.TextLayout;

/** Lens: a tap on a word of the frozen screen opens its lookup from the server; the card's add button saves it with the screenshot. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowFrameImageReader.class, qualifiers = "w1080dp-h1920dp-mdpi")
public class LensLookupTest {
    /**
     * The Robolectric application, used for signing in, for string lookups and as the context of
     * the status call.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void stop() {
        server.Server.stop();
    }

    @Test
    public void tapOpensLookup() throws Exception {
        OnServer.signIn(app, "lens");
        LookupPanel panel = tapWord(frozenOverlay(), "勉強");
        // The query the panel looks up starts at the tapped character and carries on with the text
        // after it, so only its start is checked.
        assertTrue(panel.currentQuery, panel.currentQuery.startsWith("勉強"));
        // The server's dictionary answers with its entry for the word at the start of the text.
        OnServer.until(() -> "勉強".equals(panel.headWord.getText().toString()));
    }

    @Test
    public void addSavesCardWithImage() throws Exception {
        OnServer.signIn(app, "lenscard");
        LookupPanel panel = tapWord(frozenOverlay(), "勉強");
        // The add button only shows once the lookup has come back, so the click waits for it.
        OnServer.until(() -> panel.addButton.getVisibility() == View.VISIBLE);
        panel.addButton.performClick();
        // The toast text must match lens_added_with_image, the string shown when the card was
        // saved with its screenshot.
        OnServer.until(() -> app.getString(R.string.lens_added_with_image).equals(ShadowToast.getTextOfLatestToast()));
        // Asks the server for the status of 勉強 directly, so the card is checked where it was
        // stored rather than in the panel.
        Ok status = (Ok) ApiClient.fetchVocabStatus(app, new JSONArray().put("勉強"), false);
        JSONObject card = status.json.getJSONObject("statuses").getJSONObject("勉強");
        assertTrue(card.toString(), card.getBoolean("card"));
    }

    /** A lens session whose capture of a Japanese screen has been recognised (as in LensServiceTest). */
    private LensOverlay frozenOverlay() throws Exception {
        LensService service = LensServiceTest.sessionShowing(LensServiceTest.japaneseShot());
        // Recognition can take long under native graphics, so the loop allows 120 seconds,
        // sleeping 50 ms and moving the looper's clock by 50 ms on each round.
        long deadline = System.currentTimeMillis() + 120_000;
        while ((service.frozenController == null || service.frozenController.ocrResult == null)
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertNotNull("not recognised", service.frozenController.ocrResult);
        return service.frozenController;
    }

    /** Taps the first character of word where the frozen screen shows it; returns the lookup panel it opens. */
    private static LookupPanel tapWord(LensOverlay overlay, String word) throws Exception {
        // Only the first recognised block is used, and the word must appear in its text, or the
        // assertion fails and shows that text.
        TextLayout layout = (TextLayout) overlay.ocrResult.lines.get(0);
        int at = layout.text.indexOf(word);
        assertTrue(layout.text, at >= 0);
        // The character's box is taken at index at and mapped from the frozen image into screen
        // coordinates by the lens view.
        OcrBox box = overlay.lensView.toScreen(((OcrChar) layout.lines.get(layout.lineIndexAt(at))).box);
        int[] origin = new int[2];
        overlay.lensView.getLocationOnScreen(origin);
        // Subtracting the view's screen origin gives coordinates local to the view: a box from 100
        // to 140 with an origin of 20 is tapped at x 100.
        float x = (box.left + box.right) / 2 - origin[0];
        float y = (box.top + box.bottom) / 2 - origin[1];
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart make a single tap, not a drag or a long
        // press.
        overlay.lensView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        overlay.lensView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        OnServer.until(() -> LensManager.activeDialog != null);
        // The dismiss callback set for the open dialog is an ActionTask, and its owner is the
        // lookup panel the tap opened.
        return ((ActionTask) LensManager.dismissCallback).owner;
    }
}
