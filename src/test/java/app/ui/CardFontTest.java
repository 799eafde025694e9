// Job: the card font download (TaskRunnable 15) a card's headword asks for: the server has no such font, so the check refuses and Japanese stays on the system font.
package app.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.io.File;
import java.util.HashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CardFontTest {
    @After
    public void stop() {
        server.Server.stop();
    }

    @Test
    public void fontTheServerCannotGiveLeavesTheSystemFont() throws Exception {
        Activity context = Robolectric.buildActivity(Activity.class).setup().get();
        OnServer.signIn(context, "font");
        TypefaceLoader.fallbackToSystem = false;
        TypefaceLoader.fontLoading = false;

        // Opening a card: its headword asks for the font.
        LensManager.INSTANCE.showLens(context, new LookupRequest("猫", "猫", new ThemeRoles(new HashMap(), false),
                null, null, null, null, null, null, false, null, 0));
        assertTrue(TypefaceLoader.fontLoading);
        for (int i = 0; i < 500 && TypefaceLoader.fontLoading; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(TypefaceLoader.fallbackToSystem);
        assertNull(TypefaceLoader.cachedTypeface);
        assertFalse(new File(context.getFilesDir(), "fonts/noto-sans-jp-500-4a43322e.ttf").exists());
    }
}
