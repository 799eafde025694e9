/*
 * WebView client that keeps a view only until its first navigation or a renderer loss. Any URL
 * load is taken over, reported to the host, and the view is destroyed. destroyFlag is supplied
 * from outside, so whoever passed it in can read f after the destroy.
 */
package app.ui;

import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.webkit.WebViewClientCompat;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class GuardedWebViewClient extends WebViewClientCompat {
    public final BrowserView host;
    public final boolean openInNewTab;
    public final Ref.BooleanRef destroyFlag;
    public final WebView webView;

    public GuardedWebViewClient(BrowserView browserView, boolean openInNewTab, Ref.BooleanRef destroyFlag, WebView webView) {
        this.host = browserView;
        this.openInNewTab = openInNewTab;
        this.destroyFlag = destroyFlag;
        this.webView = webView;
    }

    @Override
    public final boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail renderProcessGoneDetail) {
        Intrinsics.checkNotNullParameter(webView, "v");
        Intrinsics.checkNotNullParameter(renderProcessGoneDetail, "detail");
        Ref.BooleanRef destroyFlag = this.destroyFlag;
        // The flag makes a repeated renderer-loss callback skip destroy; returning true tells
        // WebView the loss was handled, so the app process is not killed.
        if (!destroyFlag.element) {
            destroyFlag.element = true;
            this.webView.destroy();
        }
        return true;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        Intrinsics.checkNotNullParameter(webView, "v");
        Intrinsics.checkNotNullParameter(webResourceRequest, "request");
        String url = webResourceRequest.getUrl().toString();
        Intrinsics.checkNotNullExpressionValue(url, "toString(...)");
        BrowserView browserView = this.host;
        IntStringHolder blockGuard = browserView.getокнаБезЖеста();
        blockGuard.getClass();
        // When openInNewTab is set, the URL goes to onNewTab. Otherwise blockGuard's position
        // grows by one, its label takes the URL, and onBlocked is notified.
        if (this.openInNewTab) {
            Function1 onNewTab = browserView.getOnNewTab();
            if (onNewTab != null) {
                onNewTab.invoke(url);
            }
        } else {
            blockGuard.position++;
            blockGuard.label = url;
            Function0 onBlocked = browserView.getOnBlocked();
            if (onBlocked != null) {
                onBlocked.invoke();
            }
        }
        this.destroyFlag.element = true;
        this.webView.destroy();
        // Returning true cancels the navigation in this view, which is destroyed in both cases.
        return true;
    }
}
