// Checks job 12.9: with no OTA slot on disk the web bundle is served from the embedded assets.
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebOtaEmbeddedTest {
    @Test
    public void noSlotServesEmbeddedBundle() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The shell's start: probe mode, which may roll back or promote slots; there are none.
        AssetReader source = WebOta.INSTANCE.chooseWebSource(context, true);

        assertNull(source.cell);
        assertNull(source.root);
        assertFalse(source.getInProbe());
        assertEquals("1.4.0", source.webVersion);
        try (InputStream in = context.getAssets().open("shell/bridge.js")) {
            assertEquals(new String(in.readAllBytes(), StandardCharsets.UTF_8), source.readText("shell/bridge.js"));
        }
    }
}
