/*
 * Answers WebView requests for the app's virtual https hosts from local handlers. Rules are tried
 * in order; the first whose domain and path prefix match and whose handler has a response wins.
 * Anything else is left to the network (null).
 */
package app.webcompat;

import android.net.Uri;
import android.webkit.WebResourceResponse;

import java.util.ArrayList;
import java.util.List;

public final class AssetResolver {
    public final List<AssetDomainRule> rules;

    public AssetResolver(List<AssetDomainRule> rules) {
        this.rules = new ArrayList<>(rules);
    }

    public WebResourceResponse route(Uri url) {
        if (!"https".equals(url.getScheme())) {
            return null;
        }
        String path = url.getPath();
        if (path == null) {
            return null;
        }
        for (AssetDomainRule rule : rules) {
            if (rule.domain.equals(url.getAuthority()) && path.startsWith(rule.prefix)) {
                WebResourceResponse response = rule.handler.a(path.substring(rule.prefix.length()));
                if (response != null) {
                    return response;
                }
            }
        }
        return null;
    }
}
