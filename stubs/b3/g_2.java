/*
 * Stand-in for androidx.webkit's WebViewCompat under the shrinker's name g_2: addWebMessageListener
 * (b) and addDocumentStartJavaScript (a). Both need the WebView support library's provider channel,
 * which this build has not; WebViewFeature reports them missing, and a call anyway throws
 * unsupported.
 */
package b3;

import android.webkit.WebView;

import java.util.Set;

public final class g_2 {
    private g_2() {
    }

    public static void b(WebView webView, String jsObjectName, Set allowedOriginRules, Object listener) {
        throw c3.o_2.a();
    }

    public static c3.k_2 a(WebView webView, String script, Set allowedOriginRules) {
        throw c3.o_2.a();
    }
}
