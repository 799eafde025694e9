// Job: share-garden, the shell's action that fetches the garden picture from the server and offers it to share.
package fun.garvevia.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import app.bridge.BridgeDispatcher;
import app.ui.OnServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The shell action is fed straight into the bridge, and the test waits for the share chooser and
 * the cached picture.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareGardenTest {
    @After
    public void stop() {
        // Stops the server that OnServer.signIn used, after each test.
        server.Server.stop();
    }

    @Test
    public void gardenPictureIsOfferedToShare() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Signs in before MainActivity is built, so the activity starts with an account.
        OnServer.signIn(context, "garden");
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // The message is handed to a BridgeDispatcher directly, with the page origin URI given,
        // and no script in a page posts it.
        new BridgeDispatcher(12, activity.webView).i(activity.webView.webView,
                new a0.c("{\"type\":\"shell\",\"action\":\"share-garden\"}"),
                Uri.parse("https://appassets.reader.example"), true, null);

        Intent chooser = null;
        // Up to 500 passes of idle plus 10 ms sleep, about 5 s, ending as soon as an activity has
        // been started.
        for (int i = 0; i < 500 && chooser == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            chooser = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(10);
        }
        assertNotNull(chooser);
        // The chooser wraps the actual send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", send.getType());
        byte[] png = Files.readAllBytes(new File(activity.getCacheDir(), "share/garvevia-garden.png").toPath());
        // The cached file must begin with the PNG signature bytes 0x89 'P' 'N' 'G'.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, java.util.Arrays.copyOf(png, 4));
    }
}
