/*
 * Stand-in for androidx.webkit's WebViewAssetLoader under the shrinker's name e_2: it serves
 * https://<domain>/<prefix>... by handing the rest of the path to the handler registered for the
 * prefix, trying the prefixes in the order given.
 */
package b3;

import android.net.Uri;
import android.webkit.WebResourceResponse;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

public final class e_2 {
    private final String domain;
    private final List<Pair<String, c>> handlers;

    /** Each pair is a path prefix, starting and ending with "/", and its handler. */
    public e_2(String domain, List<Pair<String, c>> handlers) {
        this.domain = domain;
        this.handlers = new ArrayList<>(handlers);
    }

    /** The response for the url, or null when no handler serves it. */
    public final WebResourceResponse b(Uri url) {
        if (!"https".equals(url.getScheme()) || !domain.equals(url.getAuthority())) {
            return null;
        }
        String path = url.getPath();
        if (path == null) {
            return null;
        }
        for (Pair<String, c> entry : handlers) {
            String prefix = entry.getFirst();
            if (path.startsWith(prefix)) {
                WebResourceResponse response = entry.getSecond().a(path.substring(prefix.length()));
                if (response != null) {
                    return response;
                }
            }
        }
        return null;
    }
}
