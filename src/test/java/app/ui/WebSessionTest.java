// Job: site web session (SiteSessionTask 1, POST /api/v1/desktop/web-session) and its sign-out (SignOutTask 0).
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.CookieManager;


import fun.garvevia.app.SiteActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A site page opened without a session cookie gets one from the server first and then loads;
 * the sign-out the shell sends for that cookie ends the session on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class WebSessionTest {
    @After
    public void stop() {
        server.Server.stop();
    }

    @Test
    public void sessionCookieOpensPagesUntilSignOut() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        OnServer.signIn(app, "site");
        String base = app.getSharedPreferences("nmn_secret", 0).getString("base", "");
        String page = base + "/encounters?w=x";
        SiteActivity activity = Robolectric.buildActivity(SiteActivity.class,
                new Intent(app, SiteActivity.class).putExtra("nmn.site.url", page)).setup().get();
        OnServer.until(() -> page.equals(shadowOf(activity.webView).getLastLoadedUrl()));

        String cookie = CookieManager.getInstance().getCookie(base);
        assertEquals(200, OnServer.status(page, cookie));
        assertEquals(200, OnServer.run(new SignOutTask(base, 0, cookie)));
        assertEquals(302, OnServer.status(page, cookie));
    }
}
