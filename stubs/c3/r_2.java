/*
 * Stand-in for androidx.webkit's WebView provider factory (r_2) for a WebView reached without the
 * support library's provider channel: it offers no features, so callers skip the boundary path.
 */
package c3;

import android.webkit.WebView;

import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

public class r_2 {
    /** The features the provider offers: none. */
    public String[] c() {
        return new String[0];
    }

    public WebViewProviderBoundaryInterface createWebView(WebView webView) {
        throw o_2.a();
    }
}
