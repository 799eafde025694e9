package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The web-bundle update: runUpdate queries only https or allow-listed plain-http hosts, so it can't
 * reach the loopback server; the manifest that server signs with its own key is then put through
 * the same checks runUpdate makes (host, then signature over prefix and body with the built-in keys)
 * and is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class WebOtaRefusalTest {
    @After
    public void stop() {
        server.Server.stop();
    }

    @Test
    public void foreignSignedManifestIsRefused() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String url = server.Server.start() + "/downloads/android-web/manifest.json";
        OtaEnv env = WebOta.collectSnapshot(context);
        assertFalse(OtaConfigs.isAllowedUrl(url, env.httpHosts));

        HttpURLConnection connection = WebOta.openConnection(url);
        assertEquals(200, connection.getResponseCode());
        JSONObject envelope = new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        byte[] signed = ("garvevia-android-web-manifest\n" + envelope.getString("body")).getBytes(StandardCharsets.UTF_8);
        assertFalse(SignatureVerifier.verifySignature(env.keys, envelope.getString("key"), signed, envelope.getString("sig")));
    }
}
