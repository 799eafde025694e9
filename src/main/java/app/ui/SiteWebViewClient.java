/*
 * Routes the site pages of SiteActivity. Links to pages that have a native tab go back to the main
 * screen, the login page means the web session ran out and is recreated before following its
 * "next" link, other same-site pages load here, and everything else leaves for a Custom Tab or,
 * for non-web schemes, for the app that handles them.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import fun.garvevia.app.SiteActivity;

public final class SiteWebViewClient extends WebViewClient {
    public final SiteActivity activity;

    public SiteWebViewClient(SiteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (!request.isForMainFrame()) {
            return false;
        }
        return route(request.getUrl().toString());
    }

    /** True when the link was handled here and must not load in the WebView. */
    public final boolean route(String url) {
        SiteActivity activity = this.activity;
        String scheme = Uri.parse(url).getScheme();
        if (scheme == null || (!scheme.equals("https") && !scheme.equals("http"))) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException | SecurityException e) {
                // Nothing handles it.
            }
            return true;
        }
        if (SiteActivity.routeInternalUrl(activity, url)) {
            return true;
        }
        if (UrlUtils.isLoginUrl(url, activity.baseUrl)) {
            SiteActivity.resolveNextAndOpen(activity, url);
            return true;
        }
        if (UrlUtils.isSafeLink(url, activity.baseUrl)) {
            return false;
        }
        AppUtilsKt.openUrlInCustomTab(activity, url, activity.skinPalette.color("surface.control"), activity.skinPalette.color("bg"));
        return true;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        this.activity.currentUrl = url;
        // The media bridge takes page calls only while this URL is a podcast page.
        if (this.activity.mediaBridge != null) this.activity.mediaBridge.lastUrl = url;
        LoadingBar bar = this.activity.progressBar;
        if (bar != null) {
            bar.setVisibility(View.VISIBLE);
            bar.startAnimation();
        }
    }

    @Override
    public final void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        if (this.activity.mediaBridge != null) this.activity.mediaBridge.lastUrl = url;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        SiteActivity activity = this.activity;
        activity.currentUrl = url;
        LoadingBar bar = activity.progressBar;
        if (bar != null) {
            bar.setVisibility(View.GONE);
        }
        String title = view.getTitle();
        if (activity.titleView != null && title != null && !title.isEmpty() && !url.contains(title)) {
            activity.titleView.setText(title);
        }
        CookieManager.getInstance().flush();
    }
}
