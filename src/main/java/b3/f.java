/*
 * Stand-in for androidx.webkit's WebViewCompat.WebMessageListener under the shrinker's name f. It
 * lives here rather than in stubs/ because the message it receives is the app's merged a0.c: i gets
 * the view, the message, the sender's origin, whether it came from the main frame, and the proxy
 * for replies.
 */
package b3;

import android.net.Uri;
import android.webkit.WebView;

public interface f {
    void i(WebView view, a0.c message, Uri sourceOrigin, boolean isMainFrame, c3.i_2 replyProxy);
}
