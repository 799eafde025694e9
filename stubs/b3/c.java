/*
 * Stand-in for androidx.webkit's WebViewAssetLoader.PathHandler under the shrinker's name c: a
 * answers a request for a path below the handler's prefix, or gives null.
 */
package b3;

import android.webkit.WebResourceResponse;

public interface c {
    WebResourceResponse a(String path);
}
