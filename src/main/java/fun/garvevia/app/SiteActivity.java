/*
 * Shows a page of the app's own site in a WebView under a themed header with a back button, title
 * and thin progress bar, but only for a signed-in user and a start URL that passes
 * UrlUtils.isSafeLink. Any other case goes straight to a Custom Tab. onCreate builds the views and
 * WebView, then either restores saved history, loads directly when a session cookie exists, or
 * first runs prefetchThenLoad. The static helpers take the activity and read its baseUrl, startUrl
 * and currentUrl. The loadStarted flag lets resolveNextAndOpen load in place once and send later
 * targets out to finishWithSiteUrl.
 */
package fun.garvevia.app;

import app.bridge.AppController;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedDispatcherKt;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import app.core.BaseActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import app.ui.ApiClient;
import app.ui.BrowserChromeClient;
import app.ui.CallbackDispatcher;
import app.ui.ContinuationRouter;
import app.ui.TimerHelper;
import app.ui.DownloadStartListener;
import app.ui.ImmersiveBridge;
import app.ui.IndexedClickListener;
import app.ui.LoadingBar;
import app.ui.LocaleResources;
import app.ui.MainTab;
import app.ui.MediaBridge;
import app.ui.SiteCallbacks;
import app.ui.SiteSessionTask;
import app.ui.SiteWebViewClient;
import app.ui.TextStyles;
import app.ui.ThemeRoles;
import app.ui.UrlUtils;
import app.ui.AppUtilsKt;

import java.net.URI;
import java.net.URLDecoder;

import kotlin.Pair;
import kotlin.text.StringsKt;

public final class SiteActivity extends BaseActivity {
    /** The companion constant that the activity's callbacks read on entry. */
    public static final int DEFAULT_FLAGS = 0;
    public WebView webView;
    public TextView titleView;
    public LoadingBar progressBar;
    public LinearLayout headerLayout;
    public LinearLayout rootLayout;
    /**
     * Set by resolveNextAndOpen on its first call; once true, later calls finish the activity and
     * open their target in a Custom Tab instead of loading it here.
     */
    public boolean loadStarted;
    public String baseUrl = "";
    public String startUrl = "";
    /**
     * routeInternalUrl compares links against this so the page already on screen is not
     * redirected; onCreate sets it to startUrl.
     */
    public String currentUrl = "";
    /**
     * Holds the last mode applied by setImmersiveMode, so a repeated call with the same value does
     * nothing.
     */
    public boolean inFullscreen;

    public MediaBridge mediaBridge;
    public ValueCallback<Uri[]> fileChooserCallback;
    public PermissionRequest pendingPermissionRequest;

    public ThemeRoles skinPalette;

    /**
     * Both launchers are registered in field initialisers, before onCreate, because the activity
     * result API only accepts registration before the activity is started.
     */
    public final ActivityResultLauncher fileChooserLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new SiteCallbacks(this, 0));
    public final ActivityResultLauncher permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), new SiteCallbacks(this, 1));

    @Override
    public final void onCreate(Bundle state) {
        // The palette is built and applied before super.onCreate so the theme is in place before
        // the base class sets up the window.
        skinPalette = AppUtilsKt.buildSkinPalette(this, getIntent(),
                new AppController(this, 26));
        skinPalette.applyTheme(this);
        super.onCreate(state);
        baseUrl = ApiClient.getBasePath(this);
        startUrl = getIntent().getStringExtra("nmn.site.url");
        // A missing extra becomes an empty string, so later string calls never receive null.
        if (startUrl == null) startUrl = "";
        currentUrl = startUrl;
        // Links off the site, or no signed-in user, are handed to the external browser.
        if (!UrlUtils.isSafeLink(startUrl, baseUrl) || StringsKt.isBlank(ApiClient.getToken(this))) {
            // Returns before any view exists, so webView, mediaBridge and headerLayout stay null;
            // onSaveInstanceState and onDestroy check for that.
            finishWithSiteUrl(startUrl);
            return;
        }

        WindowCompat.enableEdgeToEdge(getWindow());

        ImageButton back = new ImageButton(this);
        Drawable backDrawable = getDrawable(R.drawable.nm_ic_arrow_left);
        if (backDrawable != null) {
            // mutate() gives this button its own drawable state, so the tint does not spread to
            // other users of the same resource.
            backDrawable = backDrawable.mutate();
            backDrawable.setTint(skinPalette.color("text.1"));
        }
        back.setImageDrawable(backDrawable);
        back.setBackground(null);
        back.setContentDescription(LocaleResources.getFormattedString(R.string.br_nazad));
        back.setOnClickListener(new IndexedClickListener(7, this));

        titleView = new TextView(this);
        AppUtilsKt.applyTextStyleWithSize(titleView,
                TextStyles.uiLabelMedium, 600);
        titleView.setTextColor(skinPalette.color("text.1"));
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);

        headerLayout = new LinearLayout(this);
        headerLayout.setOrientation(LinearLayout.HORIZONTAL);
        headerLayout.setGravity(Gravity.CENTER_VERTICAL);
        headerLayout.addView(back, new LinearLayout.LayoutParams(
                TimerHelper.dpToPixels(this, 48.0f), TimerHelper.dpToPixels(this, 48.0f)));
        // Width 0 with weight 1 lets the title take all the space left after the 48dp back button,
        // keeping 16dp free at the end; long titles are cut to one line with an ellipsis.
        LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        titleLp.setMarginEnd(TimerHelper.dpToPixels(this, 16.0f));
        headerLayout.addView(titleView, titleLp);

        progressBar = new LoadingBar(this, skinPalette);
        // Starts hidden; prefetchThenLoad shows it and entering immersive mode hides it again.
        progressBar.setVisibility(View.GONE);

        WebView w = new WebView(this);
        this.webView = w;
        w.setBackgroundColor(skinPalette.color("bg"));
        WebSettings settings = w.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        // The app name and version are appended to the default user agent rather than replacing
        // it.
        settings.setUserAgentString(settings.getUserAgentString() + " Garvevia/1.30.0 (Android)");
        w.setWebViewClient(new SiteWebViewClient(this));
        w.setDownloadListener(new DownloadStartListener(this, 1));
        w.setWebChromeClient(new BrowserChromeClient(this, 1));
        var bridge = new MediaBridge(this, w, baseUrl,
                new SiteSessionTask(this, 0));
        this.mediaBridge = bridge;
        // Page scripts reach these objects by the global names GarveviaMedia and GarveviaStage;
        // the media bridge is kept in a field so onDestroy can flag and release it.
        w.addJavascriptInterface(bridge, "GarveviaMedia");
        w.addJavascriptInterface(new ImmersiveBridge(this), "GarveviaStage");

        LinearLayout root = new LinearLayout(this);
        this.rootLayout = root;
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(skinPalette.color("bg"));
        root.addView(headerLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                TimerHelper.dpToPixels(this, 52.0f)));
        root.addView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                TimerHelper.dpToPixels(this, 3.0f)));
        // Height 0 with weight 1 gives the WebView all the height left below the 52dp header and
        // the 3dp progress bar.
        root.addView(w, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        ViewCompat.setOnApplyWindowInsetsListener(root, new SiteCallbacks(this, 2));
        setContentView(root);

        // Tied to this activity's lifecycle, so the callback is removed when the activity is
        // destroyed; true makes it enabled from the start.
        OnBackPressedDispatcherKt.addCallback(getOnBackPressedDispatcher(), this, true,
                new ContinuationRouter(10, this));

        // restoreState returns null when nothing was saved or restoring failed; that case falls
        // through to a fresh load, and otherwise the restored history is kept and nothing is
        // reloaded.
        if (state != null && w.restoreState(state) != null) return;
        // The UI language cookie is written before every fresh load; its Max-Age is in seconds.
        CookieManager.getInstance().setCookie(baseUrl,
                "nm_ui_lang=" + LocaleResources.getFormattedString(R.string.txt_plural_locale) + "; Path=/; Max-Age=31536000");
        String cookie = CookieManager.getInstance().getCookie(baseUrl);
        // A plain, case-sensitive substring test on the whole cookie header: a session_token
        // cookie means the page loads directly, otherwise prefetchThenLoad runs first.
        if (cookie != null && StringsKt.contains(cookie, "session_token=", false)) {
            w.loadUrl(startUrl);
        } else {
            prefetchThenLoad(startUrl);
        }
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with restoreState in onCreate.
        if (webView != null) webView.saveState(outState);
    }

    @Override public final void onDestroy() {
        MediaBridge bridge = mediaBridge;
        // mediaBridge is null when onCreate returned early; the bridge is flagged and released
        // before the WebView is destroyed.
        if (bridge != null) {
            bridge.ready = true;
            bridge.unregister();
        }
        if (webView != null) webView.destroy();
        super.onDestroy();
    }

    public final void setImmersiveMode(boolean on) {
        // After an early return from onCreate the activity is already finishing, so this check
        // also keeps the null header and root from being touched.
        if (on == inFullscreen || isFinishing() || isDestroyed()) return;
        inFullscreen = on;
        headerLayout.setVisibility(on ? View.GONE : View.VISIBLE);
        // Only hidden on entry; leaving immersive mode does not show it again.
        if (on) progressBar.setVisibility(View.GONE);

        Window window = getWindow();
        WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window,
                window.getDecorView());
        if (on) {
            controller.hide(WindowInsetsCompat.Type.systemBars());
            // With the bars hidden, a swipe from the edge shows them for a short time without
            // leaving immersive mode.
            controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        } else {
            controller.show(WindowInsetsCompat.Type.systemBars());
        }
        // Asks for insets to be dispatched again so the root's insets listener sees the changed
        // bar state.
        rootLayout.requestApplyInsets();
    }

    public final void prefetchThenLoad(String targetUrl) {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.set(null);
        // The target is held in one CallbackDispatcher, wrapped in a second with the base path,
        // and both go to ApiClient.runAsync with a SiteSessionTask; this method itself never calls
        // loadUrl.
        CallbackDispatcher cb = new CallbackDispatcher(this, targetUrl, 15);
        ApiClient.runAsync(new SiteSessionTask(this, 1),
                new CallbackDispatcher(cb, ApiClient.getBasePath(this), 16));
    }

    // Sends site pages that have a native tab to MainActivity instead of showing them here.
    public static final boolean routeInternalUrl(SiteActivity activity, String url) {
        // A finishing activity reports the URL as handled, so nothing else is done with it.
        if (activity.isFinishing()) return true;
        String base = activity.baseUrl;
        String current = activity.currentUrl;
        // toSameOriginUri parses url on base's origin; a null result leaves target null and the
        // method returns false.
        URI uri = UrlUtils.toSameOriginUri(url, base);
        Pair<MainTab, String> target = null;
        if (uri != null) {
            String rawPath = uri.getRawPath();
            // All trailing slashes are dropped and an empty path becomes "/": "/vocab/" gives
            // "/vocab", and "" or "//" give "/".
            String path = StringsKt.trimEnd(rawPath == null ? "" : rawPath, '/');
            if (path.length() == 0) path = "/";
            String rawQuery = uri.getRawQuery();
            if (rawQuery == null) rawQuery = "";
            // The page already shown is not redirected again.
            boolean samePage = false;
            if (current != null) {
                URI currentUri = UrlUtils.toSameOriginUri(current, base);
                if (currentUri != null) {
                    String currentRawPath = currentUri.getRawPath();
                    String currentPath = StringsKt.trimEnd(currentRawPath == null ? "" : currentRawPath, '/');
                    // The current URL is normalised the same way and its missing query counts as
                    // empty; for example "/learn/" matches a current "/learn", but "/learn?x=1"
                    // does not.
                    if (path.equals(currentPath.length() != 0 ? currentPath : "/")) {
                        String currentQuery = currentUri.getRawQuery();
                        samePage = rawQuery.equals(currentQuery != null ? currentQuery : "");
                    }
                }
            }
            if (!samePage) {
                // Only this exact query is matched: "/vocab?new=1" opens the LEARN tab with
                // "learn", while "new=1&x=2" does not match.
                if (path.equals("/vocab") && rawQuery.equals("new=1")) {
                    target = new Pair<>(MainTab.LEARN, "learn");
                } else if (rawQuery.length() <= 0) {
                    target = (Pair<MainTab, String>) ((java.util.Map) UrlUtils.routes).get(path);
                }
            }
        }
        if (target == null) return false;
        MainTab tab = target.getFirst();
        String web = target.getSecond();
        // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward with the new intent,
        // removing what sits above it, rather than stacking a second copy.
        Intent intent = new Intent(activity, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("fun.garvevia.app.tab", tab.key);
        // The pair's second value may be null, and then the extra is left out.
        if (web != null) {
            intent.putExtra("fun.garvevia.app.web", web);
        }
        activity.startActivity(intent);
        activity.finish();
        return true;
    }

    // Follows the "next" query parameter when it points to a path on the site, else the start page.
    public static final void resolveNextAndOpen(SiteActivity activity, String url) {
        String base = activity.baseUrl;
        String target = activity.startUrl;
        String next = null;
        try {
            // new URI throws on a malformed url, and the catch below keeps startUrl as the target.
            String rawQuery = new URI(url).getRawQuery();
            String param = null;
            // The query is split on '&' and the first part starting with "next=" wins;
            // "a=1&next=%2Fvocab" yields "/vocab" after decoding.
            for (String part : StringsKt.split(rawQuery == null ? "" : rawQuery, new char[]{'&'}, false, 0)) {
                if (StringsKt.startsWith(part, "next=", false)) {
                    param = part;
                    break;
                }
            }
            if (param != null) {
                // URLDecoder also turns '+' into a space.
                next = URLDecoder.decode(StringsKt.removePrefix(param, "next="), "UTF-8");
            }
        } catch (Exception ignored) {
            // A malformed address leaves the start page as the target.
        }
        // A "//" prefix would make the value host-relative rather than a path on the site, so only
        // single-slash paths are joined: base "…/" plus "/vocab" becomes the trimmed base followed
        // by "/vocab".
        if (next != null && StringsKt.startsWith(next, "/", false) && !StringsKt.startsWith(next, "//", false)) {
            String candidate = StringsKt.trimEnd(base, '/') + next;
            if (UrlUtils.isSafeLink(candidate, base)) {
                target = candidate;
            }
        }
        // Only the first call loads inside this activity; later calls leave for the Custom Tab.
        if (activity.loadStarted) {
            activity.finishWithSiteUrl(target);
        } else {
            activity.loadStarted = true;
            activity.prefetchThenLoad(target);
        }
    }

    public final void finishWithSiteUrl(String url) {
        // Relies only on skinPalette, which is set first in onCreate, so it also works during the
        // early exit before any view exists.
        int surfaceColor = skinPalette.color("surface.control");
        int bgColor = skinPalette.color("bg");
        AppUtilsKt.openUrlInCustomTab(this, url, surfaceColor, bgColor);
        finish();
    }

    public final void goBackOrFinish() {
        // Back walks the WebView's own history first and only closes the activity on the first
        // page.
        if (webView.canGoBack()) webView.goBack();
        else finish();
    }
}
