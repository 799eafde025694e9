/*
 * Connects WebView callbacks to a ShellView page. Page start clears page.ready and resets the
 * shell chrome through the page's action handler. Page finish sets ready, optionally injects the
 * script, and replays the deferred work the page keeps. Requests are served by the page's resource
 * router, and navigation to any host other than the shell's own asset host goes to the page's
 * urlHandler. When the render process dies, the client either rolls back the web OTA or marks the
 * screen for recreation.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.webkit.WebViewClientCompat;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import org.json.JSONObject;

// Клиент веб-части оболочки: отмечает готовность страницы, отдаёт запросы
// ресурсному роутеру, ссылки на чужие хосты передаёт обработчику наружу.
public final class PageWebViewClient extends WebViewClientCompat {
    public final ShellView page;
    /**
     * The script runs after load only when injectJs is true and script is non-null.
     */
    public final boolean injectJs;
    public final String script;

    public PageWebViewClient(ShellView page, boolean injectJs, String script) {
        super();
        this.page = page;
        this.injectJs = injectJs;
        this.script = script;
    }

    @Override
    public final void onPageFinished(WebView view, String tagUrl) {
        // ready is set first, so the visual check and the retries below run against a page marked
        // ready.
        this.page.ready = true;
        ShellView.pollCover(this.page);
        if (this.injectJs) {
            String script = this.script;
            if (script != null) {
                view.evaluateJavascript(script, null);
            }
        }

        // Stored insets, if any, are reapplied to the newly loaded page. The field is not cleared
        // here.
        String pendingInsets = this.page.lastInsetCss;
        if (pendingInsets != null) {
            this.page.applyInsetsCss(pendingInsets);
        }

        // These retries and the own-file check run on every finished load, not just the first.
        this.page.deliverText();
        this.page.deliverTab();
        this.page.deliverBook();
        this.page.deliverFile();
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap bitmap) {
        try {
            // Each new load resets the chrome through the same handler the page uses: the sheet is
            // closed, the tab bar is shown, and reader volume handling is turned off.
            this.page.ready = false;
            WebActionHandler actions = this.page.bookHandler;
            JSONObject message = (new JSONObject()).put("type", "sheet").put("on", false);
            actions.invoke(message);
            message = (new JSONObject()).put("type", "chrome").put("tabbar", true);
            actions.invoke(message);
            message = (new JSONObject()).put("type", "shell").put("action", "reader-volume").put("on", false);
            actions.invoke(message);
        } catch (Throwable thrown) {
            // JSONObject.put declares JSONException, which is rethrown unwrapped instead of being
            // wrapped in a RuntimeException.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        Log.w("NmnWeb", "процесс отрисовки веб-части умер (крэш=" + detail.didCrash() + "), пересобираю экран");
        // The page's load state is cleared and any pending deferredInit callback is removed, so
        // neither runs against the dead renderer.
        this.page.ready = false;
        this.page.bundleFlag = null;
        this.page.mainHandler.removeCallbacks(this.page.bundleCheck);
        Context context = this.page.getContext();
        boolean crashed = detail.didCrash();
        Context app = context.getApplicationContext();
        Intrinsics.checkNotNull(app);
        // A report task carrying the crash flag is posted with the application context, which
        // outlives the page.
        ErrorReporter.post(app, new RenderGoneTask(app, crashed));
        Context pageContext = this.page.getContext();
        // Rollback needs an Activity. Without one, control falls through to recreation.
        Activity act = pageContext instanceof Activity ? (Activity)pageContext : null;
        if (act != null) {
            WebOta wo = WebOta.INSTANCE;
            Context otaContext = this.page.getContext();
            boolean canAuto = false;
            AssetReader cur = WebOta.cachedState;
            // canAuto is only computed when a cached state with a cell exists. The dispatcher sets
            // the flag inside updateStateLocked, and any exception leaves it false.
            if (cur != null && cur.cell != null) {
                try {
                    Ref.BooleanRef flag = new Ref.BooleanRef();
                    WebOta.updateStateLocked(otaContext, new CallbackDispatcher(cur, 19, flag));
                    canAuto = flag.element;
                } catch (Throwable ignored) {
                }
            }

            // Веб-часть можно откатить — откатываем вместо пересборки экрана
            if (canAuto) {
                wo.rollback(act, "render-gone");
                return true;
            }
        }

        // Fallback path: recreation is marked as pending before recreateIfNeeded runs.
        this.page.recreatePending = true;
        this.page.recreateIfPending();
        // Returning true tells WebView the loss was handled, so the app process is not killed.
        return true;
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // Every request goes to the router. A null result lets WebView load the request itself.
        return this.page.assetResolver.route(request.getUrl());
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        // Returning false keeps navigation to the shell's own asset host inside the WebView. Every
        // other URL is passed as a string to urlHandler and the WebView does not load it.
        if (Intrinsics.areEqual(uri.getHost(), "appassets.reader.example")) {
            return false;
        } else {
            WebActionHandler handler = this.page.textHandler;
            String link = uri.toString();
            handler.invoke(link);
            return true;
        }
    }

    // Пробрасывает исключение (например, JSONException) как есть, без обёртки.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
