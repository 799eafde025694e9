/*
 * Hosts the reader's web interface in a full-size WebView with a cover view stacked above it, and
 * passes data between native code and the page. The constructor wires things in a fixed order:
 * routes for the local asset host, WebView settings and dark mode, a once-per-process service
 * worker client, a bridge script prefixed with native globals, the message listener, and finally
 * the start-page load. Each deliver method reads a pending field, runs a small script through
 * evaluateJavascript and hands the page's '1', '0' or 'x' answer to a callback object. Tab, text
 * and book deliveries are capped at 40 attempts. Configuration and focus changes reapply dark mode
 * and run any pending activity recreation.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.webkit.ServiceWorkerController;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import app.bridge.AppController;
import app.bridge.BridgeDispatcher;
import app.routing.RouteEntry;
import app.tasks.DispatchTask;
import app.util.FeatureFlags;
import app.webcompat.AssetDomainRule;
import app.webcompat.AssetResolver;
import app.webcompat.ForceDarkSettings;
import app.webcompat.ServiceWorkerHolder;
import app.webcompat.internal.ForceDarkFeature;
import app.webcompat.internal.ServiceWorkerClientAdapter;
import app.webcompat.internal.WebFeatures;
import fun.garvevia.app.MainActivity;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import org.json.JSONObject;

public final class ShellView extends FrameLayout {
    /**
     * Shared by every ShellView in the process. The first constructor sets it before trying, so a
     * failed install is logged and never retried.
     */
    public static volatile boolean serviceWorkerConfigured;
    /**
     * Built once in the static initializer. Its get() value is cast to String and pasted unquoted
     * into the startup script, so it must already be a valid JavaScript expression.
     */
    public static final Lazy SHELL_ROLES;
    /**
     * Counts deliverTab calls for the current pendingTab. The 41st call drops the tab; nothing in
     * this class resets the count.
     */
    public int tabAttempts;
    public String pendingText;
    /**
     * Counts deliverText calls, with the same 40-attempt cap as the tab counter.
     */
    public int textAttempts;
    public String pendingBook;
    /**
     * Counts deliverBook calls, with the same 40-attempt cap.
     */
    public int bookAttempts;
    public String pendingFile;
    public int fileAttempts;
    public volatile String panelColor;
    public volatile String statusColor;
    public volatile String navColor;
    public volatile boolean pageLoaded;
    public boolean ready;
    public Function2 onFileChooser;
    public volatile Pair pendingMessage;
    /**
     * Cleared only when recreateIfPending actually recreates the activity; until then each
     * regained window focus tries again.
     */
    public boolean recreatePending;
    public String currentTab;
    public String pendingTab;
    public final boolean freshStart;
    public final MainActivityCallback mainCallback;
    public final WebActionHandler scriptHandler;
    public final WebActionHandler tabHandler;
    public final WebActionHandler textHandler;
    public final WebActionHandler bookHandler;
    public final UpdateActions updateActions;
    public final WebActionHandler mediaHandler;
    public final WebView webView;
    public final Handler mainHandler;
    public final AssetReader assets;
    public final AssetResolver assetResolver;
    public final AppController controller;
    public final View coverView;
    public final WebRunnable coverCheck;
    public Function1 tabCallback;
    public boolean firstLoad;
    public final DispatchTask bundleCheck;
    public final SignOutTask changeListener;
    public TimestampedFlag bundleFlag;
    /**
     * Uptime in milliseconds taken when bundleCheck is first scheduled, one second before it runs.
     */
    public long bundleCheckStart;
    /**
     * What the bundle check's last poll read from the page: its ready flag, its boot error and the
     * lazy-load phase, each null when the page had none, and whether the page has its own
     * nmnReport function.
     */
    public volatile String readyFlag;
    public volatile String bootError;
    public volatile String lazyState;
    public volatile boolean skipFallback;

    static {
        Factory rolesLoader = new Factory(23);
        SHELL_ROLES = LazyKt.lazy(rolesLoader);
    }

    public ShellView(
        MainActivity ctx,
        boolean freshStart,
        MainActivityCallback mainCallback,
        WebActionHandler scriptHandler,
        WebActionHandler tabHandler,
        WebActionHandler textHandler,
        WebActionHandler bookHandler,
        UpdateActions updateActions,
        WebActionHandler mediaHandler
    ) {
        super(ctx);
        this.freshStart = freshStart;
        this.mainCallback = mainCallback;
        this.scriptHandler = scriptHandler;
        this.tabHandler = tabHandler;
        this.textHandler = textHandler;
        this.bookHandler = bookHandler;
        this.updateActions = updateActions;
        this.mediaHandler = mediaHandler;
        WebView wv = new WebView(ctx);
        this.webView = wv;
        Looper mainLooper = Looper.getMainLooper();
        this.mainHandler = new Handler(mainLooper);
        // The asset reader is loaded before the routes because the catch-all route handler and the
        // bridge script both read from it.
        this.assets = WebOta.INSTANCE.loadWebSource(ctx, true);
        ArrayList<RouteEntry> routes = new ArrayList<>();
        routes.add(new RouteEntry("/nmn/inbox/", new LocalFileInterceptor(this)));
        routes.add(new RouteEntry("/nmn/thumb/", new ResourceInterceptor(ctx.getApplicationContext(), 1)));
        routes.add(new RouteEntry("/nmn/manga/", new ResourceInterceptor(ctx.getApplicationContext(), 0)));
        // "/nmn/" is itself a prefix of the three paths above it, so it is added last; the
        // resolver receives the rules in this list order.
        routes.add(new RouteEntry("/nmn/", new BundleRequestHandler(ctx.getApplicationContext(), this.assets)));
        ArrayList<AssetDomainRule> domainRules = new ArrayList<>();
        for (RouteEntry route : routes) {
            domainRules.add(new AssetDomainRule("appassets.reader.example", (String) route.prefix, (b3.c) route.handler));
        }
        this.assetResolver = new AssetResolver(domainRules);
        this.controller = new AppController(new AppController(this, ctx), new FunctionTable(19));
        View cover = new View(ctx);
        // 2 is IMPORTANT_FOR_ACCESSIBILITY_NO, so accessibility services skip the cover.
        cover.setImportantForAccessibility(2);
        this.coverView = cover;
        this.coverCheck = new WebRunnable(this, 5);
        this.tabCallback = new FunctionTable(18);
        this.firstLoad = true;
        this.bundleCheck = new DispatchTask(this, 10, ctx);
        this.changeListener = new SignOutTask(ctx, 3, this);
        addView(wv, new FrameLayout.LayoutParams(-1, -1));
        // Added after the WebView, so the FrameLayout draws the cover on top. Both views use -1
        // (MATCH_PARENT) in each direction.
        addView(cover, new FrameLayout.LayoutParams(-1, -1));
        // The first cover check runs 4 seconds after construction; pollCover repeats it while the
        // cover stays visible.
        mainHandler.postDelayed(coverCheck, 4000L);
        WebSettings s = wv.getSettings();
        s.setJavaScriptEnabled(true);
        s.setDomStorageEnabled(true);
        s.setMediaPlaybackRequiresUserGesture(false);
        s.setAllowFileAccess(false);
        s.setAllowContentAccess(false);
        s.setSupportZoom(false);
        s.setBuiltInZoomControls(false);
        s.setDisplayZoomControls(false);
        // The existing user agent is kept and the reader suffix is appended to it.
        s.setUserAgentString(s.getUserAgentString() + " Reader/1.30.0 (Android)");
        if (FeatureFlags.isEnabled("ALGORITHMIC_DARKENING")) {
            ForceDarkSettings.setAlgorithmicDarkening(s, false);
        }
        // If this flag is on but the compatibility path is not supported, the error propagates out
        // of the constructor and no view is built.
        if (FeatureFlags.isEnabled("FORCE_DARK_STRATEGY")) {
            if (WebFeatures.forceDarkStrategy.isCompatSupported()) {
                ForceDarkSettings.wrap(s).applyStrategy();
            } else {
                throw WebFeatures.unsupportedError();
            }
        }
        // Also called from onConfigurationChanged. It throws when FORCE_DARK is enabled but
        // neither the native nor the compatibility setter is available.
        applyForceDark();
        // The service worker client is installed once per process
        if (!serviceWorkerConfigured) {
            serviceWorkerConfigured = true;
            try {
                if (FeatureFlags.isEnabled("SERVICE_WORKER_BASIC_USAGE") && FeatureFlags.isEnabled("SERVICE_WORKER_SHOULD_INTERCEPT_REQUEST")) {
                    AppController ctrl = ServiceWorkerHolder.controller;
                    LensManager lensManager = new LensManager();
                    if ((ServiceWorkerController) ctrl.primary == null) {
                        ctrl.primary = ServiceWorkerController.getInstance();
                    }
                    ((ServiceWorkerController) ctrl.primary).setServiceWorkerClient(new ServiceWorkerClientAdapter(lensManager));
                }
            } catch (Throwable e) {
                Log.w("NmnWeb", "не удалось поставить отказ service worker", e);
            }
        }
        WebView wv2 = this.webView;
        // When the bridge script is missing, preAssetScript stays null. In that case no injection,
        // no startup script and no document-start registration happen, but the page still loads.
        String rawScript = this.assets.readText("shell/bridge.js");
        String preAssetScript = null;
        if (rawScript != null) {
            String baseJson = JSONObject.quote("https://reader.example");
            String roles = (String) SHELL_ROLES.getValue();
            Context ctx2 = getContext();
            
            AppController prefsCtrl = new AppController(ctx2, 26);
            // A stored insets value is inserted as raw JavaScript. When none is stored, the
            // literal "null" is used, so window.__nmnInsets is null rather than undefined.
            String insetsJson = ((SharedPreferences) prefsCtrl.primary).getString("insets", null);
            if (insetsJson == null) {
                insetsJson = "null";
            }
            // Each global is assigned before rawScript runs, so the bridge can read them at start.
            // freshStart becomes the literal true or false.
            preAssetScript = 
                "window.__nmnReportBase=" + baseJson + ";\n" +
                "window.__nmnShellRoles=" + roles + ";\n" +
                "window.__nmnInsets=" + insetsJson + ";\n" +
                "window.__nmnFreshStart=" + this.freshStart + ";\n" +
                rawScript;
        }
        
        // The two delivery routes exclude each other. Without document-start support the
        // WebViewClient receives the script to inject itself; otherwise it gets shouldInject false
        // and the script is registered below.
        boolean shouldInject = preAssetScript != null && !FeatureFlags.isEnabled("DOCUMENT_START_SCRIPT");
        wv2.setWebViewClient(new PageWebViewClient(this, shouldInject, preAssetScript));
        wv2.setWebChromeClient(new BrowserChromeClient(this, 2));
        // The same origin set restricts both the message listener and the startup script.
        Set<String> allowedOrigins = SetsKt.setOf("https://appassets.reader.example");
        if (FeatureFlags.isEnabled("WEB_MESSAGE_LISTENER")) {
            b3.g_2.b(wv2, "nmnShell", allowedOrigins, new BridgeDispatcher(12, this));
        } else {
            Log.w("NmnWeb", "WEB_MESSAGE_LISTENER не поддержан: панель останется в цветах по умолчанию");
        }
        if (preAssetScript != null && !shouldInject) {
            b3.g_2.a(wv2, preAssetScript, allowedOrigins);
        } else if (preAssetScript != null) {
            Log.w("NmnWeb", "DOCUMENT_START_SCRIPT не поддержан — надстройка внедряется после загрузки");
        }
        // Registers the sign-out listener with LookHelper. This class never removes it again.
        LookHelper.listeners.add(this.changeListener);
        Object entries = EmptyList.INSTANCE;
        // In a freshly built view bundleFlag is still null, so this block runs once per instance.
        if (this.bundleFlag == null) {
            if (this.assets.bundleActive) {
                BundleMeta cached = this.assets.bundle;
                Object bundleEntries = cached != null ? cached.files : null;
                if (bundleEntries != null) {
                    entries = bundleEntries;
                }
            }
            // The flag is true only when a bundle is active and has a non-empty entry collection;
            // otherwise the EMPTY list makes it false.
            this.bundleFlag = new TimestampedFlag(!((Collection) entries).isEmpty());
            this.bundleCheckStart = SystemClock.uptimeMillis();
            // bundleCheck runs one second after the flag is set.
            this.mainHandler.postDelayed(this.bundleCheck, 1000L);
        }

        WebView target = this.webView;
        BundleMeta bundle = this.assets.bundle;
        // A null bundle version is passed through when no bundle is loaded.
        target.loadUrl(WebAssetResolver.buildAssetUrl(bundle != null ? bundle.webVersion : null, "web/index.html"));
    }

    // Re-checks every 500 ms while the cover view is still shown
    public static final void pollCover(ShellView shell) {
        // 0 is View.VISIBLE. When the cover is hidden the chain stops, because coverCheck is not
        // posted again.
        if (shell.coverView.getVisibility() == 0) {
            shell.webView.postVisualStateCallback(0L, new VisualStateCallbackImpl(shell));
            shell.mainHandler.postDelayed(shell.coverCheck, 500L);
        }
    }

    // Paints the WebView and its cover with the background role of the palette just stored, so a
    // reload shows the page's colour rather than the previous one
    public static void applyRoles(ShellView shell) {
        int bg = ((MainActivity) shell.getContext()).palette.lookupIndex("bg");
        shell.webView.setBackgroundColor(bg);
        shell.coverView.setBackgroundColor(bg);
    }

    public static String formatDecimal(float v) {
        // Rounds to two decimals and drops a trailing ".0". For example, 1.234f becomes
        // round(123.4) = 123, then 1.23, giving "1.23". 2.0f becomes 200, then 2.0, and "2.0"
        // loses its suffix to give "2".
        return StringsKt.removeSuffix(String.valueOf(((float) Math.round(v * 100.0f)) / 100.0f), ".0");
    }

    public static WebResourceResponse notFoundResponse() {
        // Has an empty body and no-store caching, so the WebView does not keep the 404.
        return new WebResourceResponse("text/plain", "utf-8", 404, "Not Found", MapsKt.mapOf(new Pair("Cache-Control", "no-store")), new ByteArrayInputStream(new byte[0]));
    }

    public final void applyInsetsCss(String css) {
        // Reuses the style element with id nmn-insets when it exists, so repeated calls replace
        // the CSS instead of stacking it. The script exits quietly when the document has neither a
        // head nor a root element. The CSS is JSON-quoted into a string argument.
        String script = "(function(c){var h=document.head||document.documentElement;if(!h)return;var s=document.getElementById('nmn-insets');if(!s){s=document.createElement('style');s.id='nmn-insets';h.appendChild(s);}s.textContent=c;})" + "(" + JSONObject.quote(css) + ")";
        try {
            webView.evaluateJavascript(script, null);
        } catch (Exception e) {
            Log.w("NmnWeb", "края экрана не доехали в страницу", e);
        }
    }

    // Retried until the page opens the book; gives up after 40 attempts
    public final void deliverBook() {
        String bookId = this.pendingBook;
        if (bookId == null) return;
        // The counter is raised before the check. Calls 1 to 40 each run the script, and call 41
        // logs and clears pendingBook.
        this.bookAttempts++;
        if (this.bookAttempts > 40) {
            Log.w("NmnWeb", "страница не открыла книгу");
            this.pendingBook = null;
            return;
        }
        // Prefers the page's __nmnOpenBook. Otherwise it selects the 'reading' tab and calls
        // NMN_READER's 'открыть' method, answering '0' when the tab cannot be selected or when
        // anything throws.
        String template = "(function(){try{var b=__BOOK__,w=window;if(typeof w.__nmnOpenBook==='function')return w.__nmnOpenBook(b)?'1':'0';var s=w.__nmnShell,r=w.NMN_READER;if(s&&s.selectTab&&r&&typeof r['открыть']==='function'){if(!s.selectTab('reading'))return '0';r['открыть'](b);return '1';}}catch(e){}return '0';})()";
        String script = StringsKt.replace(template, "__BOOK__", bookId, false);
        // The 1 tells the shared JsValueCallback this is a book answer; deliverText uses 0 with
        // the same class.
        this.webView.evaluateJavascript(script, new JsValueCallback(1, this));
    }

    public final void deliverFile() {
        String fileName = this.pendingFile;
        if (fileName == null) return;
        // Has no attempt cap. It returns 'x' when the page reports __nmnReady but defines no
        // __nmnOwnFile, and '0' when the page is not ready.
        String template = "(function(){try{var w=window;if(typeof w.__nmnOwnFile==='function')return w.__nmnOwnFile(__FILE__)?'1':'0';return w.__nmnReady?'x':'0';}catch(e){}return '0';})()";
        String script = StringsKt.replace(template, "__FILE__", fileName, false);
        // The file name goes to the callback alongside the page's answer.
        this.webView.evaluateJavascript(script, new ResultCallback(this, 1, fileName));
    }

    public final void deliverTab() {
        String tabId = this.pendingTab;
        if (tabId == null) return;
        // The callback is captured now, so replacing tabCallback later does not affect this
        // attempt's answer.
        Function1 callback = this.tabCallback;
        this.tabAttempts++;
        if (this.tabAttempts > 40) {
            Log.w("NmnWeb", "страница не приняла вкладку ".concat(tabId));
            this.pendingTab = null;
            return;
        }
        String idJson = JSONObject.quote(tabId);
        // Returns '0' while the shell object or __nmnReady is missing, '1' when selectTab accepts
        // the id, and 'x' when it refuses it.
        String script = "(function(){var s=window.__nmnShell;if(!s||!s.selectTab||!window.__nmnReady)return '0';return s.selectTab(" + idJson + ")?'1':'x';})()";
        this.webView.evaluateJavascript(script, new JsResultCallback(this, tabId, callback));
    }

    public final void deliverText() {
        String text = this.pendingText;
        if (text == null) return;
        this.textAttempts++;
        if (this.textAttempts > 40) {
            Log.w("NmnWeb", "страница не приняла текст");
            this.pendingText = null;
            return;
        }
        String textJson = JSONObject.quote(text);
        // Returns '0' until the page defines __nmnIncoming. The text is JSON-quoted, so quotes and
        // newlines reach the page unchanged.
        String script = "(function(){if(window.__nmnIncoming){window.__nmnIncoming(" + textJson + ");return '1';}return '0';})()";
        this.webView.evaluateJavascript(script, new JsValueCallback(0, this));
    }

    public final void sendMangaResult(JSONObject o) {
        try {
            // The JSONObject's string form is pasted in as an object literal. The && guard makes
            // the call a no-op when the page has no __nmnManga handler.
            String script = "window.__nmnManga && window.__nmnManga(" + o + ")";
            this.webView.evaluateJavascript(script, null);
        } catch (Exception e) {
            Log.w("NmnWeb", "ответ манги не доехал в страницу", e);
        }
    }

    public final Function2 getOnFileChooser() {
        return this.onFileChooser;
    }

    public final WebView getWebView() {
        return this.webView;
    }

    public final boolean getготова() {
        return this.ready;
    }

    public final void recreateIfPending() {
        if (this.recreatePending) {
            Context ctx = getContext();
            // When the context is not an Activity, the flag stays set and nothing happens.
            Activity activity = ctx instanceof Activity ? (Activity) ctx : null;
            // Without window focus the recreation waits; onWindowFocusChanged calls back here once
            // focus returns.
            if (activity != null && hasWindowFocus()) {
                this.recreatePending = false;
                activity.recreate();
            }
        }
    }

    public final void applyForceDark() {
        if (!FeatureFlags.isEnabled("FORCE_DARK")) {
            return;
        }
        WebSettings settings = this.webView.getSettings();
        Context ctx = getContext();
        // 2 is WebSettings.FORCE_DARK_ON and 0 is FORCE_DARK_OFF, chosen by
        // TimerHelper.isLightMode.
        int darkMode = TimerHelper.isNightMode(ctx) ? 2 : 0;
        ForceDarkFeature feature = WebFeatures.forceDark;
        // The native setter is preferred, the compatibility wrapper comes next, and an error is
        // thrown if neither is available.
        if (feature.isNativeSupported()) {
            settings.setForceDark(darkMode);
        } else if (feature.isCompatSupported()) {
            ForceDarkSettings.wrap(settings).setMode(darkMode);
        } else {
            throw WebFeatures.unsupportedError();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Dark mode is recomputed for the new configuration, and the WebView is invalidated so it
        // redraws with the new setting.
        applyForceDark();
        this.webView.invalidate();
        mainHandler.post(new WebRunnable(this, 0));
    }

    @Override
    public final void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Losing focus is ignored; only regaining it can trigger a pending recreation.
        if (hasWindowFocus) recreateIfPending();
    }

    public final void setOnFileChooser(Function2 onFileChooser) {
        this.onFileChooser = onFileChooser;
    }
}
