/*
 * Routes WebView callbacks by a mode number. Mode 0 drives an in-app BrowserView held as owner,
 * and any other mode serves an offline dictionary page whose assets come from the owner. In mode
 * 0, page start resets the view's per-page counters and session state. History updates and page
 * finish push the URL and title to the view's callbacks. Subresource requests pass an ad-domain
 * filter, and non-web schemes go to the blocked or external handlers. The other mode answers
 * requests for one asset host only, refuses every other navigation, and leaves the error, history
 * and page-load callbacks to the base class.
 */
package app.ui;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.ScrollView;

import androidx.webkit.WebViewClientCompat;

import app.bridge.MessageRunnable;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Locale;
import java.util.Set;

import kotlin.text.StringsKt;
import org.chromium.support_lib_boundary.WebResourceErrorBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

public final class BrowserWebViewClient extends WebViewClientCompat {
    public final int mode;
    /**
     * The cast depends on mode: a BrowserView in mode 0, and a b3.e_2 asset source in the other
     * mode's request handler.
     */
    public final Object owner;

    public BrowserWebViewClient(int mode, Object obj) {
        this.mode = mode;
        this.owner = obj;
    }

    @Override
    public void a(WebView view, WebResourceRequest request, a1.d_2 error) {
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(request, "request");
                if (request.isForMainFrame()) {
                    int code = 0;
                    if (i4.x_2.a("WEB_RESOURCE_ERROR_GET_CODE")) {
                        c3.o_2.c.getClass();
                        // Convert the boundary error into a framework error on first use.
                        if (error.f == null) {
                            c3.k_2 glue = c3.p_2.a;
                            InvocationHandler invocationHandler = Proxy.getInvocationHandler((WebResourceErrorBoundaryInterface) error.g);
                            error.f = (WebResourceError) ((WebkitToCompatConverterBoundaryInterface) glue.f_2)
                                    .convertWebResourceError(invocationHandler);
                        }
                        code = ((WebResourceError) error.f).getErrorCode();
                    }
                    ((BrowserView) owner).showError(code);
                    return;
                }
                return;
            default:
                super.a(view, request, error);
                return;
        }
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean z) {
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(url, "u");
                BrowserView browser = (BrowserView) owner;
                // An unchanged URL fires no listener, which avoids duplicate visit callbacks.
                if (Intrinsics.areEqual(url, browser.getUrl())) {
                    return;
                }
                // The URL is applied before onState, so state listeners read the new value.
                BrowserView.updateUrl(browser, url);
                Function0 onState = browser.getOnState();
                if (onState != null) {
                    onState.invoke();
                }
                Function2 onVisit = browser.getOnVisit();
                if (onVisit != null) {
                    String title = view.getTitle();
                    // The WebView title can be null before the page sets one, and the view's
                    // stored title is used in that case.
                    if (title == null) {
                        title = browser.getTitle();
                    }
                    onVisit.invoke(url, title);
                    return;
                }
                return;
            default:
                super.doUpdateVisitedHistory(view, url, z);
                return;
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(url, "u");
                BrowserView browser = (BrowserView) owner;
                BrowserView.updateUrl(browser, url);
                // The title is forced to empty while getотказ() is true. Otherwise it is the
                // WebView title, falling back to the stored one.
                String pageTitle = "";
                if (!browser.getотказ()) {
                    String webTitle = view.getTitle();
                    if (webTitle == null) {
                        webTitle = browser.getTitle();
                    }
                    pageTitle = webTitle;
                }
                browser.title = pageTitle;
                Function0 onState = browser.getOnState();
                if (onState != null) {
                    onState.invoke();
                }
                Function2 onVisit = browser.getOnVisit();
                if (onVisit != null) {
                    onVisit.invoke(url, browser.getTitle());
                }
                // If the view has not become active by the end of the load, a MessageRunnable with
                // action 6 is posted on the view 1500 ms later.
                if (!browser.active) {
                    browser.postDelayed(new MessageRunnable(6, browser), 1500L);
                    return;
                }
                return;
            default:
                super.onPageFinished(view, url);
                return;
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(url, "u");
                BrowserView browser = (BrowserView) owner;
                BrowserView.updateUrl(browser, url);
                // Per-page state is reset before any listener runs, so the new page never reports
                // counts from the previous one.
                browser.loadTracker.gestureSeen = false;
                browser.words = 0;
                browser.newCount = 0;
                browser.knownCount = 0;
                browser.coverage = -1;
                browser.inCount = -1;
                browser.parseMs = 0;
                browser.japanese = false;
                browser.ads = false;
                browser.error = "";
                browser.errorKind = 0;
                browser.scriptPort = null;
                OverlaySettings session = browser.videoSession;
                session.label = null;
                session.enabled = false;
                session.visible = false;
                session.delayMs = 0L;
                session.muted = false;
                browser.messagePort = null;
                browser.hasVideo = false;
                browser.videoPlaying = false;
                browser.mediaTracker.reset();
                ScrollView scrollView = browser.errorView;
                // A leftover error view from the previous load is detached and dropped.
                if (scrollView != null) {
                    browser.removeView(scrollView);
                }
                browser.errorView = null;
                browser.active = false;
                // The blocked-launch counter is cleared, and onBlocked is notified only when the
                // counter held something, so an idle counter triggers no callback.
                if (browser.getокнаБезЖеста().position > 0) {
                    IntStringHolder holder = browser.getокнаБезЖеста();
                    holder.position = 0;
                    holder.label = null;
                    Function0 onBlocked = browser.getOnBlocked();
                    if (onBlocked != null) {
                        onBlocked.invoke();
                    }
                }
                // onState fires last, after every reset above has been applied.
                Function0 onState = browser.getOnState();
                if (onState != null) {
                    onState.invoke();
                }
                return;
            default:
                super.onPageStarted(view, url, favicon);
                return;
        }
    }

    @Override
    public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(detail, "detail");
                Log.w("NmnBrowser", "процесс отрисовки умер (крэш=" + detail.didCrash() + "), пересобираю вкладку");
                BrowserView browser = (BrowserView) owner;
                // dead is set before the callback, so whatever rebuilds the tab already sees the
                // flag.
                browser.dead = true;
                Function0 onRendererGone = browser.getOnRendererGone();
                if (onRendererGone != null) {
                    onRendererGone.invoke();
                    return true;
                }
                return true;
            default:
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(detail, "detail");
                Log.w("NmnLensDict", "процесс отрисовки умер (крэш=" + detail.didCrash() + ") — страница офлайн-словаря снята");
                // Only the dictionary's current WebView is destroyed, and a lost renderer
                // belonging to any other view is ignored here.
                if (view == OfflineDictionary.webView) {
                    Handler handler = OfflineDictionary.mainHandler;
                    OfflineDictionary.destroyWebView(view);
                }
                return true;
        }
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(request, "request");
                Set blocked = AdDomains.blockedDomains;
                String host = request.getUrl().getHost();
                boolean isMain = request.isForMainFrame();
                boolean urlBlank = ((BrowserView) this.owner).urlBlank;
                // Filtering applies only when the br_ads preference is on (default true), for
                // subresources, while urlBlank is false and the host is known. Main-frame loads
                // are never blocked here.
                if (((SharedPreferences) ((BrowserView) this.owner).prefs.primary).getBoolean("br_ads", true) && !isMain && !urlBlank && host != null) {
                    String lower = host.toLowerCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(lower, "toLowerCase(...)");
                    String domain = StringsKt.trimEnd(lower, '.');
                    if (domain != null) {
                        // Check the host and each parent domain against the block list.
                        while (domain.length() > 0) {
                            if (AdDomains.blockedDomains.contains(domain)) {
                                // A blocked domain gets an empty 204 response, so the resource is
                                // never fetched from the network.
                                return new WebResourceResponse("text/plain", "utf-8", 204, "No Content", MapsKt.emptyMap(), new ByteArrayInputStream(new byte[0]));
                            }
                            int dot = StringsKt.indexOf(domain, '.', 0, false);
                            // With no further dot the loop stops, and an empty remainder also ends
                            // it through the length test.
                            if (dot < 0) {
                                break;
                            }
                            String rest = domain.substring(dot + 1);
                            Intrinsics.checkNotNullExpressionValue(rest, "substring(...)");
                            domain = rest;
                        }
                    }
                }
                // Returning null hands the request back to WebView to load normally.
                return null;
            default:
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(request, "request");
                // Only the asset host is served, from the owner. A miss becomes a 404 and any
                // other host is refused with a 403, so the page can reach nothing else.
                if (Intrinsics.areEqual(request.getUrl().getHost(), "appassets.app.example")) {
                    WebResourceResponse response = ((b3.e_2) this.owner).b(request.getUrl());
                    if (response == null) {
                        return OfflineDictionary.buildErrorResponse(404);
                    }
                    return response;
                }
                return OfflineDictionary.buildErrorResponse(403);
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        boolean userGesture;
        switch (mode) {
            case 0:
                BrowserView browser = (BrowserView) owner;
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(request, "request");
                // For main-frame navigations, loadTracker decides whether a gesture counts, given
                // the redirect flag and the current uptime. Subframe navigations use the request's
                // own gesture flag.
                if (request.isForMainFrame()) {
                    userGesture = browser.loadTracker.hasUserGesture(request.hasGesture(), request.isRedirect(), SystemClock.uptimeMillis());
                } else {
                    userGesture = request.hasGesture();
                }
                Uri uri = request.getUrl();
                String scheme = uri.getScheme();
                // Ordinary web schemes, and URLs without a scheme, stay in the WebView.
                if (scheme == null || scheme.equals("http") || scheme.equals("https")) {
                    return false;
                }
                IntStringHolder blocked = browser.getокнаБезЖеста();
                String url = uri.toString();
                Intrinsics.checkNotNullExpressionValue(url, "toString(...)");
                blocked.getClass();
                Set domains = AdDomains.blockedDomains;
                // App-store and intent links without a user gesture are blocked.
                if (!userGesture) {
                    Set set = SetsKt.setOf(new String[]{"intent", "market"});
                    String lower = scheme.toLowerCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(lower, "toLowerCase(...)");
                    if (set.contains(lower)) {
                        // Each blocked launch increments the counter and keeps only the most
                        // recent URL.
                        blocked.position++;
                        blocked.label = url;
                        Function0 onBlocked = browser.getOnBlocked();
                        if (onBlocked != null) {
                            onBlocked.invoke();
                            return true;
                        }
                        return true;
                    }
                }
                // Any other non-web scheme, and intent or market links that come with a gesture,
                // go to onExternal. The WebView never loads them, even when no listener is set.
                Function1 onExternal = browser.getOnExternal();
                if (onExternal != null) {
                    String url2 = uri.toString();
                    Intrinsics.checkNotNullExpressionValue(url2, "toString(...)");
                    onExternal.invoke(url2);
                    return true;
                }
                return true;
            default:
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(request, "request");
                // Navigation is allowed only within the asset host, and every other host is
                // cancelled by returning true.
                return !Intrinsics.areEqual(request.getUrl().getHost(), "appassets.app.example");
        }
    }
}
