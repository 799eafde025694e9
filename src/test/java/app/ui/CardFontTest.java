// Job: the card font download (TaskRunnable 15): the server has no such font, so the check refuses and Japanese stays on the system font.
package app.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CardFontTest {
    @After
    public void stop() {
        server.Server.stop();
    }

    @Test
    public void fontTheServerCannotGiveLeavesTheSystemFont() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        OnServer.signIn(context, "font");
        TypefaceLoader.fallbackToSystem = false;
        TextView word = new TextView(context);

        TypefaceLoader.applyTypeface(word, null);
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
