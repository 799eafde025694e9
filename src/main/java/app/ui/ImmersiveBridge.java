/*
 * Lets page script in a WebView toggle immersive mode on a SiteActivity.
 */
package app.ui;

import android.webkit.JavascriptInterface;

import fun.garvevia.app.SiteActivity;

public final class ImmersiveBridge {
    public final SiteActivity activity;

    public ImmersiveBridge(SiteActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public final void immersive(boolean on) {
        SiteActivity siteActivity = this.activity;
        siteActivity.runOnUiThread(new DeferredAction(on, siteActivity));
    }
}
