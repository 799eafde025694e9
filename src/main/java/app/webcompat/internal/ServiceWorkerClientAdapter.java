/*
 * Service-worker client of the shell's WebViews: the web bundle is served locally and must not be
 * cached by a service worker, so every service-worker fetch is refused with an empty 403.
 */
package app.webcompat.internal;

import android.webkit.ServiceWorkerClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import java.io.ByteArrayInputStream;
import java.util.Collections;

public final class ServiceWorkerClientAdapter extends ServiceWorkerClient {
    public final Object owner;

    public ServiceWorkerClientAdapter(Object owner) {
        this.owner = owner;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebResourceRequest request) {
        return new WebResourceResponse("text/plain", "utf-8", 403, "Forbidden", Collections.emptyMap(),
                new ByteArrayInputStream(new byte[0]));
    }
}
