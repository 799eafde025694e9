/*
 * Starts SiteActivity with a stored sign-in and checks that its WebView loads the page URL passed
 * in the "nmn.site.url" extra. The open helper writes base, token and name into the "nmn_secret"
 * prefs, sets a session cookie for the same base, and builds the activity through setup().
 * SiteImmersiveTest reuses that helper and BASE.
 */
package fun.garvevia.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.CookieManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A signed-in site page opens in the activity's own WebView. */
@RunWith(RobolectricTestRunner.class)
public class SiteActivityTest {
    /**
     * The prefs' base and the cookie's domain both use this value, and the helper's page URLs are
     * built on it.
     */
    static final String BASE = "https://site.example";

    static SiteActivity open(String url) {
        Context app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the values are already stored when the activity is
        // created just below.
        app.getSharedPreferences("nmn_secret", 0).edit()
                .putString("base", BASE).putString("token", "tok").putString("name", "a").commit();
        CookieManager.getInstance().setCookie(BASE, "session_token=s; Path=/");
        Intent intent = new Intent(app, SiteActivity.class).putExtra("nmn.site.url", url);
        return Robolectric.buildActivity(SiteActivity.class, intent).setup().get();
    }

    @Test
    public void opensSitePage() {
        String url = BASE + "/kanji/1";
        SiteActivity activity = open(url);
        // The last URL the shadow WebView loaded must equal the extra exactly.
        assertEquals(url, shadowOf(activity.webView).getLastLoadedUrl());
    }
}
