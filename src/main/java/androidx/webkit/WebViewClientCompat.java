/*
 * Stand-in for androidx.webkit's WebViewClientCompat. It lives here rather than in stubs/ because
 * its error callback a takes the app's merged a1.d_2, which carries the platform WebResourceError
 * in f: onReceivedError wraps the error and hands it to a, which subclasses override.
 */
package androidx.webkit;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewClientCompat extends WebViewClient {
    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        a1.d_2 compatError = new a1.d_2();
        compatError.f = error;
        a(view, request, compatError);
    }

    /** A load error, with the platform error in error.f. */
    public void a(WebView view, WebResourceRequest request, a1.d_2 error) {
    }
}
