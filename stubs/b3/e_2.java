/*
 * Stand-in for androidx.webkit's WebViewAssetLoader under the shrinker's name e_2: it serves
 * https://<domain>/<prefix>... by handing the rest of the path to the handler registered for the
 * prefix, trying the prefixes in the order given.
 */
package b3;

import android.net.Uri;
import android.webkit.WebResourceResponse;

import java.util.LinkedHashMap;
import java.util.Map;

public final class e_2 {
    private final String domain;
    private final LinkedHashMap<String, c> handlers;

    /** Prefixes start and end with "/". */
    public e_2(String domain, LinkedHashMap<String, c> handlers) {
        this.domain = domain;
        this.handlers = handlers;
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
        for (Map.Entry<String, c> entry : handlers.entrySet()) {
            if (path.startsWith(entry.getKey())) {
                WebResourceResponse response = entry.getValue().a(path.substring(entry.getKey().length()));
                if (response != null) {
                    return response;
                }
            }
        }
        return null;
    }
}
