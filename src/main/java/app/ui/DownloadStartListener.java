/*
 * Routes WebView download starts to one of two targets chosen by mode. Mode 0 forwards to a
 * BrowserView's onDownload handler, and any other mode starts the download directly through
 * AppUtilsKt for a SiteActivity.
 */
package app.ui;

import android.view.KeyEvent;
import android.webkit.DownloadListener;

import fun.garvevia.app.SiteActivity;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadStartListener implements DownloadListener {
    public final int mode;
    public final KeyEvent.Callback target;

    public DownloadStartListener(final KeyEvent.Callback target, final int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onDownloadStart(final String url, final String userAgent, final String contentDisposition, final String mimetype, final long contentLength) {
        final int mode = this.mode;
        final KeyEvent.Callback target = this.target;
        switch (mode) {
            default: {
                final SiteActivity siteActivity = (SiteActivity)target;
                final int defaultFlags = SiteActivity.DEFAULT_FLAGS;
                Intrinsics.checkNotNull(url);
                AppUtilsKt.startDownload(siteActivity, url, contentDisposition, mimetype, userAgent);
                return;
            }
            case 0: {
                // If the browser view has no handler set, the download is dropped. Null
                // disposition and MIME type become empty strings before forwarding, while the
                // SiteActivity path passes them on as received.
                final Function4 onDownload = ((BrowserView)target).onDownload;
                if (onDownload != null) {
                    Intrinsics.checkNotNull(url);
                    onDownload.invoke(url, contentDisposition == null ? "" : contentDisposition, mimetype == null ? "" : mimetype, contentLength);
                }
                return;
            }
        }
    }
}
