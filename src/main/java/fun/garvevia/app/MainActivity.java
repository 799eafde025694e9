/*
 * The launcher screen. It hosts the web shell (ShellView) full screen, with the native tab bar, the
 * update bar and the force-update screen stacked over it in one root FrameLayout, and routes
 * everything the page asks for through the handlers it hands to ShellView: theme, tab, link,
 * message, microphone and OTA channel. The activity keeps the state those handlers share (prefs,
 * palette, the current tab, the chrome flags, the pending permission continuation and the overlay
 * watcher), registers every activity-result launcher up front, and turns its intents (tab and web
 * section, shared text, an imported book, an offline inbox file, the return from overlay settings)
 * into deliveries to the page. Native state the page shows is sent to it with pushShellState.
 */
package fun.garvevia.app;

import app.bridge.AppController;

import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;

import app.core.BaseActivity;

import app.library.TaskRunnable;

import app.ui.ActivityTask;
import app.ui.ApiClient;
import app.ui.BackPressHandler;
import app.ui.CapturedLambda;
import app.ui.DownloadCache;
import app.ui.FileChooserCallback;
import app.ui.ForceUpdateView;
import app.ui.FunctionTable;
import app.ui.LayoutChangeListener;
import app.ui.LibraryStore;
import app.ui.LoadTask;
import app.ui.LocaleHelper;
import app.ui.MainActivityCallback;
import app.ui.MainActivityTask;
import app.ui.MainTab;
import app.ui.MangaApi;
import app.ui.PaletteSettings;
import app.ui.PendingDownload;
import app.ui.PreDrawAction;
import app.ui.ReleaseInfo;
import app.ui.ReplyUtils;
import app.ui.ShellView;
import app.ui.TabBar;
import app.ui.ThemeColors;
import app.ui.ThemeRoles;
import app.ui.UpdateActions;
import app.ui.UpdateBar;
import app.ui.UpdateManager;
import app.ui.ValueMapper;
import app.ui.WebActionHandler;
import app.ui.WebOta;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Set;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


public final class MainActivity extends BaseActivity {
    /** True from onCreate to onDestroy of an instance. */
    public static boolean running;
    /**
     * Set by the first onCreate in the process; the page gets its negation as __nmnFreshStart.
     */
    public static boolean sessionStarted;
    /** True between onResume and onPause. */
    public static boolean visible;

    public AppController prefs;
    public PaletteSettings palette;
    public UpdateManager updater;
    public ShellView webView;
    /** The content view; insets, layout-change and pre-draw listeners hang on it. */
    public FrameLayout rootLayout;
    /** Holds the shell; padded at the sides and above the keyboard by the insets handler. */
    public FrameLayout content;
    public TabBar tabBar;
    public UpdateBar updateBar;
    public ForceUpdateView forceUpdateView;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Enabled while back has something to do inside the shell (updateBackCallback). */
    public BackPressHandler backCallback;
    /** Enabled only while the force-update screen is up; back then closes the app. */
    public BackPressHandler forceBackCallback;

    public MainTab currentTab = MainTab.HOME;
    /** The shell section last selected, by the page or natively. */
    public String currentTabKey = MainTab.HOME.key;

    /** The page's pending WebView file-chooser answer; one request at a time. */
    public ValueCallback<Uri[]> fileChooserCallback;
    /** One-shot continuation for the microphone permission answer. */
    public Function1<Boolean, Unit> pendingRequest;
    /** Stops the overlay-permission watcher; a no-op while none runs. */
    public Function0 cleanupHook = () -> Unit.INSTANCE;
    /** Set while the user is in the system overlay-permission screen. */
    public boolean overlayPending;
    /** The "show" flag of the last lens-overlay message: start the lens once permitted. */
    public boolean canPromptOverlay;
    /** Volume keys turn reader pages (action reader-volume). */
    public boolean volumeKeysEnabled;
    /** The shell's navigation (and with it the tab bar) is on; off during the wizard. */
    public boolean navEnabled = true;
    public boolean navBarLight;
    public boolean navBarTransparent;
    /** The page's chrome message can turn the native tab bar off. */
    public boolean tabbarOn = true;
    /** A phone-width layout; wider screens leave navigation to the page. */
    public boolean narrowLayout = true;
    /** First frames are held until this uptime, or until the page reports its chrome. */
    public long splashUntil;
    /** A sheet is open in the page: bars switch without animation and back closes it. */
    public boolean pendingTabSwitch;
    public boolean pendingUpdateCheck;
    /** The app is below the server's minimum version and shows only the force-update screen. */
    public boolean updateRequired;

    // The callback kind must match the contract's result type; MainActivityCallback takes Object.
    public final ActivityResultLauncher<Intent> fileChooserLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), (ActivityResultCallback) new MainActivityCallback(this, 0));
    public final ActivityResultLauncher<String[]> videoLauncher = registerForActivityResult(
            new ActivityResultContracts.OpenMultipleDocuments(), (ActivityResultCallback) new MainActivityCallback(this, 1));
    /** Folder picker for the video library. */
    public final ActivityResultLauncher<Uri> overlayLauncher = registerForActivityResult(
            new ActivityResultContracts.OpenDocumentTree(), (ActivityResultCallback) new MainActivityCallback(this, 2));
    /** Microphone permission for the page. */
    public final ActivityResultLauncher<String> settingsLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), (ActivityResultCallback) new MainActivityCallback(this, 3));
    /** Notification permission asked for the daily reminder. */
    public final ActivityResultLauncher<String> installLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), (ActivityResultCallback) new MainActivityCallback(this, 4));
    /** The system overlay-permission screen. */
    public final ActivityResultLauncher<Intent> readingLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), (ActivityResultCallback) new MainActivityCallback(this, 5));
    /** Notification permission asked for the lens. */
    public final ActivityResultLauncher<String> shareLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), (ActivityResultCallback) new MainActivityCallback(this, 6));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        prefs = new AppController(this, 26);
        palette = new PaletteSettings(this);
        // The theme goes on before super.onCreate, as in the other screens.
        new ThemeRoles(palette.palette, palette.isDark).applyTheme(this);
        super.onCreate(savedInstanceState);
        running = true;
        boolean freshStart = !sessionStarted;
        sessionStarted = true;
        updater = new UpdateManager(this, prefs);
        navEnabled = ((SharedPreferences) prefs.primary).getBoolean("nav_on", true);
        narrowLayout = getResources().getConfiguration().screenWidthDp < 600;
        WindowCompat.enableEdgeToEdge(getWindow());

        // Handlers in the order ShellView takes them: theme, tab, link, message, OTA channel and
        // microphone; sign-in goes to the MainActivityCallback.
        ShellView shell = new ShellView(this, freshStart, new MainActivityCallback(this, 9),
                new WebActionHandler(1, this, MainActivity.class, "onTheme", "onTheme(Lorg/json/JSONObject;)V", 0, 0, 0),
                new WebActionHandler(1, this, MainActivity.class, "onTab", "onTab(Ljava/lang/String;)V", 0, 0, 1),
                new WebActionHandler(1, this, MainActivity.class, "onOpenUrl", "onOpenUrl(Ljava/lang/String;)V", 0, 0, 2),
                new WebActionHandler(1, this, MainActivity.class, "onShellEvent", "onShellEvent(Lorg/json/JSONObject;)V", 0, 0, 3),
                new UpdateActions(this, 5),
                new WebActionHandler(1, this, MainActivity.class, "onMicrophone", "onMicrophone(Lkotlin/jvm/functions/Function1;)V", 0, 0, 4));
        webView = shell;
        // Manga replies (MessageRunnable kind 14) reach the page through this shell.
        MangaApi.INSTANCE.setNotifier(new WebActionHandler(1, shell, ShellView.class, "sendMangaResult",
                "sendMangaResult(Lorg/json/JSONObject;)V", 0, 0, 5));
        shell.setOnFileChooser(new FileChooserCallback(2, this, MainActivity.class, "openFileChooser",
                "openFileChooser(Landroid/webkit/ValueCallback;Landroid/webkit/WebChromeClient$FileChooserParams;)Z", 0, 0));

        FrameLayout frame = new FrameLayout(this);
        rootLayout = frame;
        FrameLayout holder = new FrameLayout(this);
        content = holder;
        holder.addView(shell, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        frame.addView(holder, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        TabBar bar = new TabBar(this);
        tabBar = bar;
        bar.onTabSelected = (tab, again) -> {
            // A tap on the selected tab takes it back to its own section.
            selectTab((MainTab) tab, true, ((MainTab) tab).path);
            return Unit.INSTANCE;
        };
        frame.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        UpdateBar update = new UpdateBar(this);
        updateBar = update;
        frame.addView(update, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        ForceUpdateView force = new ForceUpdateView(this);
        forceUpdateView = force;
        force.setVisibility(View.GONE);
        frame.addView(force, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ViewCompat.setOnApplyWindowInsetsListener(force, new MainActivityCallback(this, 7));

        ViewCompat.setOnApplyWindowInsetsListener(frame, new MainActivityCallback(this, 8));
        frame.addOnLayoutChangeListener(new LayoutChangeListener(1, this));
        setContentView(frame);

        // A fresh start holds the first frames until the page has drawn its chrome, at most 1.5 s.
        if (freshStart) {
            splashUntil = SystemClock.uptimeMillis() + 1500L;
            frame.getViewTreeObserver().addOnPreDrawListener(new PreDrawAction(0, this));
        }

        backCallback = new BackPressHandler(this, 0);
        forceBackCallback = new BackPressHandler(this, 1);
        getOnBackPressedDispatcher().addCallback(this, backCallback);
        getOnBackPressedDispatcher().addCallback(this, forceBackCallback);

        applyPalette();
        if (savedInstanceState == null) {
            handleIntent(getIntent());
        }
        // The update check waits until the shell has started.
        mainHandler.postDelayed(new MainActivityTask(this, 0), 3000L);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    public final void onResume() {
        super.onResume();
        visible = true;
        webView.webView.onResume();
        WebOta.markProbe(this, true);
        // Permissions may have changed in the system settings meanwhile.
        pushShellState();
    }

    @Override
    public final void onPause() {
        visible = false;
        webView.webView.onPause();
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        running = false;
        WebActionHandler manga = MangaApi.INSTANCE.getNotifier();
        if (manga != null && manga.getBoundReceiver() == webView) MangaApi.INSTANCE.setNotifier(null);
        cleanupHook.invoke();
        mainHandler.removeCallbacksAndMessages(null);
        webView.webView.destroy();
        super.onDestroy();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        narrowLayout = newConfig.screenWidthDp < 600;
        // A palette that follows the system is rebuilt when day and night swap.
        if (palette.usePal) {
            PaletteSettings fresh = new PaletteSettings(this);
            if (fresh.isDark != palette.isDark) {
                palette = fresh;
                applyPalette();
            }
        }
        ViewCompat.requestApplyInsets(rootLayout);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // In the reader the volume keys turn pages: the page gets Page Up / Page Down.
        if (volumeKeysEnabled && (keyCode == KeyEvent.KEYCODE_VOLUME_UP
                || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)) {
            int pageKey = keyCode == KeyEvent.KEYCODE_VOLUME_UP
                    ? KeyEvent.KEYCODE_PAGE_UP : KeyEvent.KEYCODE_PAGE_DOWN;
            webView.webView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, pageKey));
            webView.webView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, pageKey));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        if (volumeKeysEnabled && (keyCode == KeyEvent.KEYCODE_VOLUME_UP
                || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    public final void handleIntent(Intent intent) {
        if (intent == null) return;
        if (intent.getBooleanExtra("fun.garvevia.app.backFromOverlaySettings", false)) {
            overlayPending = false;
            cleanupHook.invoke();
            checkOverlayPermission(true);
        }
        String tabKey = intent.getStringExtra("fun.garvevia.app.tab");
        MainTab tab = null;
        for (MainTab t : MainTab.values()) {
            if (t.key.equals(tabKey)) tab = t;
        }
        if (tab != null) {
            String section = intent.getStringExtra("fun.garvevia.app.web");
            if (section == null) section = tab.path;
            // If the page refuses the section, CapturedLambda falls back to the tab shown before.
            webView.tabCallback = new CapturedLambda(this, tab, section, currentTab, currentTabKey, 2);
            webView.pendingTab = section;
            webView.tabAttempts = 0;
            webView.deliverTab();
        }
        if ("android.intent.action.SEND".equals(intent.getAction())) {
            CharSequence text = intent.getCharSequenceExtra("android.intent.extra.TEXT");
            if (text != null && !StringsKt.isBlank(text)) {
                webView.pendingText = text.toString();
                webView.textAttempts = 0;
                webView.deliverText();
            }
        }
        String bookId = intent.getStringExtra("fun.garvevia.app.openBook");
        if (bookId != null && bookId.length() > 0) {
            try {
                // The page gets an object literal with the id, title and format of the book.
                webView.pendingBook = new JSONObject()
                        .put("id", bookId)
                        .put("title", intent.getStringExtra("fun.garvevia.app.openBookTitle"))
                        .put("format", intent.getStringExtra("fun.garvevia.app.openBookFormat"))
                        .toString();
                webView.bookAttempts = 0;
                webView.deliverBook();
            } catch (JSONException e) {
                Log.w("NmnWeb", "книга не передана странице", e);
            }
        }
        if (intent.getBooleanExtra("fun.garvevia.app.ownFile", false)) {
            openOwnFile();
        }
    }

    /**
     * Serves the book waiting in the reading inbox at /nmn/inbox/<key> and hands the page its
     * description; the page answers reading-inbox-done with the key once it has the file.
     */
    public final void openOwnFile() {
        PendingDownload item = new DownloadCache(new File(getNoBackupFilesDir(), "reading-inbox")).loadPending();
        if (item == null) return;
        String key = item.sha256 != null ? item.sha256 : item.file.getName();
        try {
            String file = new JSONObject()
                    .put("key", key)
                    .put("url", "/nmn/inbox/" + key)
                    .put("name", item.name)
                    .put("mime", item.mime)
                    .put("kind", item.kind)
                    .put("size", item.size)
                    .toString();
            webView.servedFile = new Pair(key, item);
            webView.pendingFile = file;
            webView.fileAttempts = 0;
            webView.deliverFile();
        } catch (JSONException e) {
            Log.w("NmnWeb", "файл не передан странице", e);
        }
    }

    public final void selectTab(MainTab tab, String key) {
        selectTab(tab, true, key);
    }

    /** Selects the tab natively and asks the page for the section. */
    public final void selectTab(MainTab tab, boolean animate, String key) {
        currentTab = tab;
        currentTabKey = key;
        prefs.setTab(tab);
        tabBar.selectTab(tab, animate);
        webView.tabCallback = new FunctionTable(18);
        webView.pendingTab = key;
        webView.tabAttempts = 0;
        webView.deliverTab();
        updateBackCallback();
    }

    /**
     * Back stays with the shell while a sheet is open or the shell is away from the home section;
     * BackPressHandler passes it on to the system when the page has nothing to close.
     */
    public final void updateBackCallback() {
        backCallback.setEnabled(!updateRequired && (pendingTabSwitch || currentTab != MainTab.HOME
                || !MainTab.HOME.key.equals(currentTabKey)));
    }

    /** Window, tab bar, update bar and system bars take the colours of the current palette. */
    public final void applyPalette() {
        int bg = palette.lookupIndex("bg");
        getWindow().getDecorView().setBackgroundColor(bg);
        rootLayout.setBackgroundColor(bg);
        forceUpdateView.setBackgroundColor(bg);
        tabBar.applyTheme(role -> palette.lookupIndex((String) role));
        updateBar.applyRoles(new ThemeRoles(palette.palette, palette.isDark));
        applySystemBars();
    }

    /** Light or dark bar icons for the palette; the navigation bar may be made transparent. */
    public final void applySystemBars() {
        Window window = getWindow();
        window.setStatusBarColor(0);
        window.setNavigationBarColor(navBarTransparent || !tabbarOn
                ? 0 : palette.lookupIndex("surface.control"));
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility()
                & ~(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        if (!palette.isDark) flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        if (!palette.isDark || navBarLight) flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        decor.setSystemUiVisibility(flags);
    }

    /**
     * Hides or shows a bar, fading it unless immediate is set or the view has not been laid out.
     */
    public static final void setViewHiddenAnimated(View view, boolean hidden, boolean immediate) {
        boolean shown = view.getVisibility() == View.VISIBLE;
        if (hidden && !shown) return;
        if (!hidden && shown && view.getAlpha() == 1.0f) return;
        view.animate().cancel();
        if (immediate || !view.isLaidOut()) {
            view.setAlpha(1.0f);
            view.setVisibility(hidden ? View.GONE : View.VISIBLE);
            return;
        }
        if (hidden) {
            view.animate().alpha(0.0f).setDuration(150L).withEndAction(() -> {
                view.setVisibility(View.GONE);
                view.setAlpha(1.0f);
            }).start();
        } else {
            if (!shown) {
                view.setAlpha(0.0f);
                view.setVisibility(View.VISIBLE);
            }
            view.animate().alpha(1.0f).setDuration(150L).start();
        }
    }

    /**
     * Sends the native state the page shows (lens, permissions, reminder hour, library folders,
     * an available update) to window.__nmnShell.setState.
     */
    public final void pushShellState() {
        ShellView shell = webView;
        if (shell == null) return;
        SharedPreferences sp = (SharedPreferences) prefs.primary;
        NotificationManager nm = getSystemService(NotificationManager.class);
        try {
            JSONObject state = new JSONObject()
                    .put("lensOn", prefs.isLensOn())
                    .put("overlay", Settings.canDrawOverlays(this))
                    .put("notify", nm != null && nm.areNotificationsEnabled())
                    .put("notifyAsked", sp.getBoolean("notify_asked", false))
                    .put("notifyHour", prefs.getNotifyHour())
                    .put("lensColors", sp.getBoolean("lens_colors", false))
                    .put("lensKnown", sp.getBoolean("lens_known", false))
                    .put("lensCardWhole", sp.getBoolean("lens_card_whole", true))
                    .put("folders", new JSONArray(LibraryStore.serializeFolders(LibraryStore.loadFolders(this))))
                    .put("activeFolder", LibraryStore.activeFolderId)
                    .put("update", updateBar.available ? updateBar.version : JSONObject.NULL)
                    .put("tab", currentTabKey);
            String js = "window.__nmnShell&&window.__nmnShell.setState&&window.__nmnShell.setState(" + state + ")";
            shell.webView.evaluateJavascript(js, null);
        } catch (Exception e) {
            Log.w("NmnWeb", "состояние не доехало в страницу", e);
        }
    }

    /** Rescans the given library folders (all when null); the result reaches the page as state. */
    public final void refreshLibrary(Set<String> folderIds) {
        LibraryStore.EXECUTOR.execute(new TaskRunnable(this, 11, folderIds));
    }

    /** The shell actions that need a picker or another screen. */
    public final void handleShellAction(JSONObject obj) {
        String action = obj.optString("action");
        String skin = ThemeColors.encodeRoles(new LinkedHashMap(palette.palette), palette.isDark);
        try {
            if (action.equals("open-youtube")) {
                startActivity(new Intent(this, YoutubeActivity.class).putExtra("nmn.skin2", skin));
            } else if (action.equals("open-video")) {
                videoLauncher.launch(new String[]{"video/*"});
            } else if (action.equals("open-file")) {
                String uri = obj.optString("uri");
                // Only library documents are opened, as in forget-item and restart-item.
                if (uri.startsWith("content://") && uri.length() <= 2048) {
                    pushShellState();
                    startActivity(new Intent(this, PlayerActivity.class)
                            .putExtra("nmn.uri", uri).putExtra("nmn.skin2", skin));
                }
            }
        } catch (Exception e) {
            Log.w("NmnShell", "действие " + action + " не выполнено", e);
        }
    }

    /**
     * With the overlay permission granted and the page asking for it, the lens starts; the page
     * then sees the new state either way.
     */
    public final void checkOverlayPermission(boolean returned) {
        if (Settings.canDrawOverlays(this) && canPromptOverlay) {
            canPromptOverlay = false;
            ReplyUtils.startLens(this, new ActivityTask(this, 2));
        }
        pushShellState();
    }

    /** A forced check, as the shell's update action and an APK link on the site start it. */
    public final void checkForUpdates() {
        updater.checkForUpdate(true, new UpdateActions(this, 9), new UpdateActions(this, 3),
                new UpdateActions(this, 4));
    }

    /** The update bar offers a newer release; its button downloads and installs it. */
    public final void showUpdateBar(ReleaseInfo release) {
        UpdateBar bar = updateBar;
        bar.version = release.version;
        bar.done = null;
        bar.available = true;
        bar.onInstall = new j6.e_2(this, 18, release);
        bar.setAction(R.drawable.nm_ic_download, getString(R.string.up_obnovit), true);
        bar.showVersion();
        ViewCompat.requestApplyInsets(rootLayout);
        pushShellState();
    }

    /** Below the minimum version only the force-update screen is left; back closes the app. */
    public final void showForceUpdate(ReleaseInfo release) {
        updateRequired = true;
        Ref.ObjectRef pending = new Ref.ObjectRef();
        pending.element = release;
        forceUpdateView.onInstall = new j6.e_2(pending, 19, this);
        forceUpdateView.setVisibility(View.VISIBLE);
        forceUpdateView.bringToFront();
        forceBackCallback.setEnabled(true);
        updateBackCallback();
        ViewCompat.requestApplyInsets(forceUpdateView);
    }

    /** After sign-in: own words, locale and a book import that waited for the sign-in. */
    public final void onSignedIn() {
        ApiClient.runAsync(new LoadTask(getApplicationContext(), 3), new ValueMapper(20));
        LocaleHelper.applyLocale(getApplicationContext(), false);
        resumeReadingImport();
        pushShellState();
    }

    /**
     * Restarts the book import that stopped for a sign-in, once the wizard is over and a token
     * other than the one the import failed with is stored.
     */
    public final void resumeReadingImport() {
        if (!navEnabled) return;
        String token = prefs.getToken();
        if (StringsKt.isBlank(token)) return;
        PendingDownload pending = new DownloadCache(new File(getNoBackupFilesDir(), "reading-inbox")).loadPending();
        if (pending == null || pending.waitFor == null) return;
        if (pending.waitFor.equals(UpdateManager.Companion.sha256Hex(token.getBytes(StandardCharsets.UTF_8)))) {
            return;
        }
        startActivity(new Intent(this, ReadingImportActivity.class)
                .setAction("fun.garvevia.app.action.READING_IMPORT_RESUME"));
    }
}
