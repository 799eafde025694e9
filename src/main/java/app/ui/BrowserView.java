/*
 * Hosts a WebView inside a FrameLayout, sets it up for scripted pages, and injects a bundled page
 * script into every frame, or into subframes only when just the older injection route works. JSON
 * messages travel back to the page through two stored ports: scriptPort for page commands and
 * messagePort for agent commands aimed at the current video. Each send is dropped while its port
 * is null, and a failed post nulls that port. handleVideoState decides which reported video the
 * view follows, and later seek and video commands are addressed to that video. A load failure puts
 * a retry panel over the WebView.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import app.bridge.AppController;
import app.bridge.BridgeDispatcher;
import app.core.PlayerRef;

import fun.garvevia.app.BrowserActivity;
import fun.garvevia.app.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import kotlin.collections.ArraysKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.functions.Function6;
import kotlin.text.StringsKt;
import org.chromium.support_lib_boundary.ScriptHandlerBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.json.JSONArray;
import org.json.JSONObject;

public final class BrowserView extends FrameLayout {

    public static volatile boolean sDebug;
    // кэш ассетов: пустая строка — ассета нет
    public static final HashMap<String, String> assetCache = new HashMap<>();
    /** Set once the ad notice was logged, so a page full of ads reports it only once. */
    public static boolean adWarned;

    // ── состояние
    public boolean destroyed;
    /**
     * Set when the page script reports it is ready ("готов"); cleared at each page start, and
     * while it stays false the script is injected a second time.
     */
    public boolean active;
    /** Subtitle source the page's own player reported last; a change is logged once. */
    public String lastPlayerSubs;
    /**
     * Set by handleVideoState when it accepts a video event. postAgentEvent nulls it after a
     * failed post, which makes getвидеоСайта false and sends later commands to the page instead.
     */
    public c3.i_2 messagePort;
    public boolean hasVideo;
    public long videoMs;
    public boolean videoPlaying;
    public int videoWidth;
    public int videoHeight;
    public Function0 onState;
    public Function1 onProgress;
    public Function6 onTap;
    public Function3 onSelection;
    public Function0 onMiss;
    public Function0 onMoved;
    public Function5 onCues;
    public Function4 onTime;
    public boolean ads;
    public Boolean youtubeCc;
    public boolean remoteFlag;
    public Function2 onFullscreen;
    public Function1 onExternal;
    public Function1 onNewTab;
    public Function2 onVisit;
    public volatile boolean urlBlank;
    public Function0 onRendererGone;
    public Function4 onDownload;
    public Function2 onFileChooser;
    /**
     * Target of every postToPage call; nulled after a failed post, and from then on page messages
     * are silently skipped.
     */
    public c3.i_2 scriptPort;
    public Function0 onBlocked;
    public int words;
    public DataUriDecoder loader;
    public int newCount;
    public int lastCode;
    public int knownCount;
    public DataUrlHandler tracker;
    public int seqNo;
    public int parseMs;
    public boolean japanese;
    public ScrollView errorView;
    public int errorCode;
    public int errorKind;
    public boolean dead;
    public final AppController prefs;
    public ThemeRoles skin;
    public final WebView webView;
    public String url;
    public final IntStringHolder popupGuard;
    /**
     * Marked in loadUrl with the uptime clock at the moment each load is requested.
     */
    public final PlayerRef loadTracker;
    public String title;
    public int coverage;
    public int inCount;
    public boolean highlightEnabled;
    public String error;
    public final ReferenceDebouncer navTracker;
    public final Throttle timeline;
    public Function0 wordOpened;
    /**
     * Tracks the video being followed: label holds its id, visible whether it plays, muted whether
     * it is silent, enabled whether a start was seen without a later end, and delayMs the
     * elapsedRealtime of the last accepted event.
     */
    public final OverlaySettings videoSession;
    public String videoMaterial;
    public String videoTitle;
    /**
     * Fed wall-clock time, the current material and whether the video is audibly playing. A
     * non-null result starts a background open task.
     */
    public final ReferenceDebouncer mediaTracker;
    public String clickBase;
    public String clickTag;
    /**
     * The empty id and savedSec of -1 mean nothing has been saved yet.
     */
    public final SaveSnapshot lastState;
    public c3.k_2 documentScript;
    public String pendingUrl;
    public final long delayMs;
    public final Handler mainHandler;
    public final long loadTimeoutMs;
    public final Handler uiHandler;

    public BrowserView(BrowserActivity activity, AppController prefs, ThemeRoles skin) {
        super(activity);
        this.prefs = prefs;
        this.skin = skin;
        this.webView = new WebView(activity);
        this.url = "";
        this.popupGuard = new IntStringHolder();
        this.loadTracker = new PlayerRef();
        this.title = "";
        this.coverage = -1;
        this.inCount = -1;
        this.highlightEnabled = true;
        this.error = "";
        this.navTracker = new ReferenceDebouncer();
        this.timeline = new Throttle();
        this.wordOpened = new Factory(0);
        this.videoSession = new OverlaySettings();
        this.videoMaterial = "";
        this.videoTitle = "";
        this.mediaTracker = new ReferenceDebouncer();
        this.clickBase = "";
        this.clickTag = "";
        SaveSnapshot snapshot = new SaveSnapshot();
        snapshot.videoId = "";
        snapshot.savedSec = -1;
        this.lastState = snapshot;

        // -1 for width and height fills this frame, so the WebView covers the whole view until an
        // error panel is added on top.
        addView(webView, new LayoutParams(-1, -1));
        WebSettings s = webView.getSettings();
        // JavaScript and DOM storage are needed by the injected page script. Autoplay without a
        // gesture lets players start as soon as the page asks.
        s.setJavaScriptEnabled(true);
        s.setDomStorageEnabled(true);
        s.setMediaPlaybackRequiresUserGesture(false);
        // Script-opened windows and multiple windows are allowed, so popups reach the chrome
        // client instead of replacing the current page.
        s.setJavaScriptCanOpenWindowsAutomatically(true);
        s.setSupportMultipleWindows(true);
        // Local file and content URIs stay unreachable from pages.
        s.setAllowFileAccess(false);
        s.setAllowContentAccess(false);
        // Pinch zoom works without the on-screen zoom buttons, and pages lay out at their declared
        // viewport width, zoomed out to fit.
        s.setSupportZoom(true);
        s.setBuiltInZoomControls(true);
        s.setDisplayZoomControls(false);
        s.setUseWideViewPort(true);
        s.setLoadWithOverviewMode(true);
        // The app token is appended to the default agent string rather than replacing it, so sites
        // still see the platform's usual string.
        s.setUserAgentString(s.getUserAgentString() + " Garvevia/1.30.0 (Android)");
        if (i4.x_2.a("ALGORITHMIC_DARKENING")) b3.b_2.b(s, this.skin.dark);

        webView.setWebViewClient(new BrowserWebViewClient(0, this));
        webView.setDownloadListener(new DownloadStartListener(this, 0));
        webView.setWebChromeClient(new BrowserChromeClient(this, 0));

        // The single "*" entry lets both the message listener and the injected script apply to
        // pages of every origin.
        Set origins = SetsKt.setOf("*");
        if (i4.x_2.a("WEB_MESSAGE_LISTENER")) {
            // Registers the listener the page uses to post messages back under the name
            // nmnBrowser. Without it no page messages arrive, as the warning logs.
            b3.g_2.b(webView, "nmnBrowser", origins, new BridgeDispatcher(7, this));
        } else {
            Log.w("NmnBrowser", "WEB_MESSAGE_LISTENER не поддержан — разбора страниц не будет");
        }
        // страница — в каждом кадре документа до её скриптов
        String page = buildPageScript();
        // Preferred route: the script runs at document start in every frame.
        if (page != null && i4.x_2.a("DOCUMENT_START_SCRIPT")) {
            this.documentScript = b3.g_2.a(webView, page, origins);
        } else {
            Log.w("NmnBrowser", "DOCUMENT_START_SCRIPT не поддержан — разбора страниц не будет");
            // запасной путь: через провайдер WebView, только во вложенные кадры
            if (page != null) {
                try {
                    c3.r_2 factory = c3.q_2.a;
                    String[] supportedFeatures = factory.c();
                    if (ArraysKt.contains(supportedFeatures, "DOCUMENT_START_SCRIPT")) {
                        WebViewProviderBoundaryInterface webViewProvider = factory.createWebView(webView);
                        // Wrapped in a window.top check so the script runs only in subframes, as
                        // the comment above states for this route.
                        String fallback = "\"use strict\";if(window.top!==window){\n" + page + "\n}";
                        ScriptHandlerBoundaryInterface fallbackHandler = (ScriptHandlerBoundaryInterface) s6.b_2.a(ScriptHandlerBoundaryInterface.class,
                                webViewProvider.addDocumentStartJavaScript(fallback, new String[]{"*"}));
                    }
                } catch (Exception e) {
                    Log.w("NmnBrowser", "старое внедрение в кадры не вышло", e);
                }
            }
        }
        this.pendingUrl = "";
        this.delayMs = 1500L;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.loadTimeoutMs = 3000L;
        this.uiHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Static entry point for code outside the class, which keeps url and urlBlank updated
     * together.
     */
    public static final void updateUrl(BrowserView view, String value) {
        view.setUrl(value);
    }

    /**
     * urlBlank is volatile and derived here every time, so other threads can test blankness
     * without reading url.
     */
    private final void setUrl(String value) {
        this.url = value;
        this.urlBlank = ReplyUtils.isBlankUrl(value);
    }

    public final String getUrl() {
        return this.url;
    }

    public final WebView getWebView() {
        return this.webView;
    }

    /**
     * Checks the shared cache first, then reads the asset through WebOta and caches the result.
     * For example, a missing "browser/page.js" is read as "" or fails, is cached as "", and every
     * later call returns null without trying again.
     */
    public final String readAsset(String name) {
        Map<String, String> cache = assetCache;
        Object value = cache.get(name);
        Object obj = value;
        if (value == null) {
            String result;
            try {
                WebOta instance = WebOta.INSTANCE;
                Context context = getContext();
                result = instance.loadWebSource(context, false).readText(name);
                if (result == null) {
                    result = "";
                }
            } catch (Exception e) {
                Log.e("NmnBrowser", "нет ассета " + name, e);
                result = "";
            }
            String resolved = (String) result;
            cache.put(name, resolved);
            obj = resolved;
        }
        CharSequence value2 = (CharSequence) obj;
        return value2.length() == 0 ? null : (String) obj;
    }

    /**
     * The url is updated before the load starts, so callbacks fired during the load already see
     * the new address.
     */
    public final void loadUrl(String u) {
        setUrl(u);
        long mark = SystemClock.uptimeMillis();
        loadTracker.mark(true, false, mark);
        webView.loadUrl(u);
    }

    /**
     * Decides whether a video report from the page becomes the followed video. Reports are ignored
     * on blank pages, when there is no port, or when the id is empty. The first report may not be
     * an end event. A report for the same id is always accepted. A different id is accepted only
     * while it plays, and only if one of these holds: the followed video was playing but has had
     * no accepted report for over 2000 ms, the new one is audible while the old one was muted, or,
     * when audibility matches, the new one just started or the old one is paused and was never
     * started.
     */
    public final void handleVideoState(JSONObject m, c3.i_2 port) {
        if (ReplyUtils.isBlankUrl(url) || port == null) return;
        String videoId = m.optString("ид");
        boolean playing = m.optBoolean("играет");
        boolean audible = m.optBoolean("звук", true);
        boolean wasStart = m.optBoolean("пуск");
        boolean wasEnd = m.optBoolean("конец");
        if (videoId.length() == 0) return;
        boolean switched;
        long instant = SystemClock.elapsedRealtime();
        OverlaySettings u = videoSession;
        String currentId = u.label;
        if (currentId != null || !wasEnd) {
            boolean resumed = true;
            if (currentId != null && !currentId.equals(videoId)) {
                boolean wasPlaying = u.visible;
                // For example, if video A plays muted and then video B reports playing with sound,
                // audible differs from !muted and is true, so B takes over.
                boolean longPause = wasPlaying && instant - u.delayMs > 2000;
                // другое видео принимается, только если оно играет
                resumed = playing && (longPause
                        || (audible != !u.muted ? audible : wasStart || (!wasPlaying && !u.enabled)));
                // A takeover clears the started flag, so the line below sets it only from this
                // event's start flag.
                if (resumed) u.enabled = false;
            }
            if (resumed) {
                // Once set, the started flag survives later reports until an end event arrives.
                u.enabled = (u.enabled || wasStart) && !wasEnd;
                u.label = videoId;
                u.visible = playing;
                u.muted = !audible;
                u.delayMs = instant;
            }
            switched = resumed;
        } else {
            switched = false;
        }
        if (!switched) {
            // событие не принято: при стоящем прежнем видео — только «жив»
            if (!playing || u.label == null || u.visible) return;
            postAgentEvent(this, "жив", 0L, 0L, 6);
            return;
        }

        messagePort = port;
        videoMs = m.optLong("мс");
        videoPlaying = playing;
        videoWidth = m.optInt("ш");
        videoHeight = m.optInt("в");
        // onState fires only on the first accepted report; hasVideo is never reset here.
        if (!hasVideo) {
            hasVideo = true;
            Function0 action = onState;
            if (action != null) action.invoke();
        }

        // Only audible playback counts as the user watching, and that is what the tracker's filter
        // receives.
        boolean acting = playing && audible;
        long now = System.currentTimeMillis();
        String lastUrl = videoMaterial;
        PingRef candidate = mediaTracker.filter(now, lastUrl, acting);
        if (candidate != null) {
            runAsync(new VideoOpenTask(this, candidate, videoTitle, 1), new CountedPrefWriter(this, 1));
        }

        Function4 film = onTime;
        if (film != null) {
            // The last two arguments are always passed as zero from here.
            film.invoke(videoMs, playing, 0, 0);
        }
    }

    /**
     * On a video site the command goes to the agent with mask 2, so the agent message carries atMs
     * as "доМс" and zero as "мс", and gapMs is dropped. Otherwise the page gets both times. JSON
     * errors are rethrown unchanged.
     */
    public final void sendVideoEvent(long atMs, long gapMs, String kind) {
        try {
            if (getвидеоСайта()) {
                // на видеосайте — команда агенту
                postAgentEvent(this, kind, 0L, atMs, 2);
                return;
            }
            JSONObject msg = new JSONObject()
                    .put("t", "видео")
                    .put("что", kind)
                    .put("доМс", atMs)
                    .put("отМс", gapMs);
            postToPage(msg);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // в маске бит 2 обнуляет «мс», бит 4 — «доМс»
    public static void postAgentEvent(BrowserView browserView, String kind, long atMs, long untilMs, int mask) {
        if ((mask & 2) != 0) atMs = 0;
        if ((mask & 4) != 0) untilMs = 0;
        c3.i_2 port = browserView.messagePort;
        if (port == null) return;
        String videoId = browserView.videoSession.label;
        if (videoId == null) return;
        try {
            String json = new JSONObject()
                    .put("t", "агент").put("ид", videoId).put("что", kind)
                    .put("мс", atMs).put("доМс", untilMs).toString();
            if (c3.o_2.j.b()) {
                port.a.postMessage(json);
            } else throw c3.o_2.a();
        } catch (Exception e) {
            browserView.messagePort = null;
        }
    }

    /**
     * Wraps the action and its callback in a PostRunnable on the shared I/O executor, so the
     * action never runs on the calling thread.
     */
    public static void runAsync(Function0 action, Function1 callback) {
        BrowserExecutors.ioExecutor.execute(new PostRunnable(1, action, callback));
    }

    /**
     * True only while an agent port exists and the current URL is not blank.
     */
    private final boolean getвидеоСайта() {
        return messagePort != null && !ReplyUtils.isBlankUrl(url);
    }

    /**
     * Returns null when the object is null or its first quad is missing. The other two quads may
     * each be null.
     */
    public static Segment readSegment(JSONObject object) {
        if (object != null) {
            float[] source = readQuad(object, "\u0441");
            if (source != null) {
                return new Segment(source, readQuad(object, "л"), readQuad(object, "б"), object.optBoolean("в"));
            }
        }
        return null;
    }

    // массив ровно из четырёх чисел, иначе null
    public static final float[] readQuad(JSONObject object, String key) {
        JSONArray array = object.optJSONArray(key);
        if (array == null || array.length() != 4) {
            return null;
        }
        float[] quad = new float[4];
        for (int index = 0; index < 4; index++) {
            quad[index] = (float) array.optDouble(index, Double.NaN);
        }
        return quad;
    }

    /**
     * Compares the video id taken from the current URL with the clip's reel. A clip from another
     * video is sent with an empty title. The send itself runs on the I/O executor.
     */
    public final void sendTextEvent(ClipRecord sentence) {
        // название берём, только пока страница всё ещё та же
        String currentUrl = YoutubeLinks.videoIdOf(url);
        String title = Objects.equals(currentUrl, sentence.reel)
                ? AppUtilsKt.resolveVideoTitle(sentence.reel, clickBase, clickTag, this.title)
                : "";
        runAsync(new TaskRunner(this, sentence, title, 2), new ValueMapper(1));
    }

    /**
     * Page message carrying the on flag and n as the "сбоку" value.
     */
    public final void sendCinemaState(int n, boolean on) {
        try {
            JSONObject m = new JSONObject().put("t", "кино").put("вкл", on).put("сбоку", n);
            postToPage(m);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Silent no-op without a port. After one failed post, every later page message is dropped
     * until scriptPort is set again.
     */
    public final void postToPage(JSONObject m) {
        c3.i_2 port = scriptPort;
        if (port == null) return;
        try {
            String json = m.toString();
            if (c3.o_2.j.b()) {
                port.a.postMessage(json);
                return;
            } else throw c3.o_2.a();
        } catch (Exception e) {
            scriptPort = null;
        }
    }

    /**
     * Sends the highlight setting and two stored flags, which default to false and true when
     * unset.
     */
    public final void sendSettings() {
        try {
            JSONObject m = new JSONObject()
                    .put("t", "настройки")
                    .put("подсветка", prefs.isHighlightEnabled())
                    .put("изученные", ((SharedPreferences) prefs.primary).getBoolean("br_learned", false))
                    .put("тап", ((SharedPreferences) prefs.primary).getBoolean("br_tap", true));
            postToPage(m);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Mask 4 keeps videoMs as "мс" and zeroes "доМс" for the agent. Otherwise the page receives a
     * seek message.
     */
    public final void sendSeek(long videoMs) {
        try {
            if (getвидеоСайта()) {
                // на видеосайте — команда агенту
                postAgentEvent(this, "перемотать", videoMs, 0L, 4);
                return;
            }
            JSONObject m = new JSONObject().put("t", "перемотать").put("мс", videoMs);
            postToPage(m);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Any earlier panel is removed first, so at most one error panel is shown. The code chooses
     * the text: -11 means the secure connection failed, -10 an unopenable link, -8 no answer in
     * time, -7 and -6 no connection, -2 site not found, and any other code suggests there is no
     * internet.
     */
    public final void showError(int code) {
        ScrollView scrollView = this.errorView;
        if (scrollView != null) {
            removeView(scrollView);
        }
        this.errorView = null;
        this.errorCode = code;
        String descError = code != -11 ? code != -10 ? code != -8 ? code != -7 && code != -6 ? code != -2
                ? "Страница не открылась. Возможно, нет интернета."
                : "Сайт не найден. Проверьте адрес и связь."
                : "Не удалось соединиться с сайтом."
                : "Сайт не ответил вовремя."
                : "Такие ссылки браузер открыть не может."
                : "Защищённое соединение не установилось.";
        // The six listed codes get the alert icon; every other code gets the wifi-off icon.
        int icon = code != -11 && code != -10 && code != -8 && code != -7 && code != -6 && code != -2
                ? R.drawable.nm_ic_wifi_off : R.drawable.nm_ic_alert_triangle;
        Context ctx = getContext();
        PanelSize cellSize = PanelSize.ГЛАВНАЯ_48;
        ActionButton actionButton = new ActionButton(ctx, R.drawable.nm_ic_refresh,
                "Повторить", cellSize, skin);
        AppUtilsKt.setAnchorTag(actionButton, "browser.error.retry");
        actionButton.setOnClickListener(new IndexedClickListener(2, this));

        ScrollView panelRoot = new ScrollView(getContext());
        panelRoot.setBackgroundColor(skin.color("bg"));
        panelRoot.setFillViewport(true);
        Context context = panelRoot.getContext();
        LinearLayout lc = ReplyUtils.buildMessagePanel(context, skin, icon,
                "Страница не открылась", descError,
                actionButton, 96.0f, 32.0f, 16.0f);
        AppUtilsKt.setAnchorTag(lc, "browser.error");
        panelRoot.addView(lc, new LayoutParams(-1, -2));
        // Added after the WebView, so it draws over the page and covers it completely.
        addView(panelRoot, new LayoutParams(-1, -1));
        this.errorView = panelRoot;
        // getотказ turns true once the panel is stored, and onState lets listeners react to that.
        Function0 action = onState;
        if (action != null) action.invoke();
    }

    public final void sendOwnReplies(boolean on) {
        try {
            JSONObject m = new JSONObject()
                    .put("t", "свои-реплики")
                    .put("вкл", on);
            postToPage(m);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns null when the page asset is missing. The ad flag is switched on only when both
     * stored preferences are true, and both default to true. The replacement needs an exact,
     * case-sensitive match of the declaration, so any other text leaves the script unchanged.
     */
    public final String buildPageScript() {
        String base = readAsset("browser/page.js");
        if (base == null) return null;
        Set adDomains = AdDomains.blockedDomains;
        boolean blockYt = ((SharedPreferences) prefs.primary).getBoolean("br_yt_ads", true);
        boolean blockAds = ((SharedPreferences) prefs.primary).getBoolean("br_ads", true);
        // The constructor injects this result when the view is built, so the preferences count as
        // they stood at that moment.
        return (blockYt && blockAds)
                ? StringsKt.replace(base,
                "var БЛОК_РЕКЛАМЫ_ЮТУБА = false;",
                "var БЛОК_РЕКЛАМЫ_ЮТУБА = true;", false)
                : base;
    }

    public final Boolean getCcЮтуба() {
        return this.youtubeCc;
    }

    public final Function0 getOnBlocked() {
        return this.onBlocked;
    }

    public final Function5 getOnCues() {
        return this.onCues;
    }

    public final Function4 getOnDownload() {
        return this.onDownload;
    }

    public final Function1 getOnExternal() {
        return this.onExternal;
    }

    public final Function2 getOnFileChooser() {
        return this.onFileChooser;
    }

    public final Function2 getOnFullscreen() {
        return this.onFullscreen;
    }

    public final Function0 getOnMiss() {
        return this.onMiss;
    }

    public final Function0 getOnMoved() {
        return this.onMoved;
    }

    public final Function1 getOnNewTab() {
        return this.onNewTab;
    }

    public final Function1 getOnProgress() {
        return this.onProgress;
    }

    public final Function0 getOnRendererGone() {
        return this.onRendererGone;
    }

    public final Function3 getOnSelection() {
        return this.onSelection;
    }

    public final Function0 getOnState() {
        return this.onState;
    }

    public final Function6 getOnTap() {
        return this.onTap;
    }

    public final Function4 getOnTime() {
        return this.onTime;
    }

    public final Function2 getOnVisit() {
        return this.onVisit;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getбеда() {
        return this.error;
    }

    public final int getбедаКод() {
        return this.errorKind;
    }

    public final int getвСчёте() {
        return this.inCount;
    }

    public final int getвидеоВ() {
        return this.videoHeight;
    }

    public final boolean getвидеоИграет() {
        return this.videoPlaying;
    }

    public final long getвидеоМс() {
        return this.videoMs;
    }

    public final int getвидеоШ() {
        return this.videoWidth;
    }

    public final boolean getестьВидео() {
        return this.hasVideo;
    }

    public final int getизвестных() {
        return this.knownCount;
    }

    public final String getматериалВидео() {
        return this.videoMaterial;
    }

    public final boolean getмёртв() {
        return this.dead;
    }

    public final String getназваниеВидео() {
        return this.videoTitle;
    }

    public final int getновых() {
        return this.newCount;
    }

    /**
     * Hands out the holder itself, so callers change the same state this view keeps.
     */
    public final IntStringHolder getокнаБезЖеста() {
        return this.popupGuard;
    }

    /**
     * True exactly while an error panel is shown, because showError stores the panel here.
     */
    public final boolean getотказ() {
        return this.errorView != null;
    }

    public final boolean getподсветкаЕсть() {
        return this.highlightEnabled;
    }

    public final int getпокрытие() {
        return this.coverage;
    }

    public final boolean getпульт() {
        return this.remoteFlag;
    }

    public final int getразборМс() {
        return this.parseMs;
    }

    public final boolean getреклама() {
        return this.ads;
    }

    public final int getслов() {
        return this.words;
    }

    public final Function0 getсловоОткрыто() {
        return this.wordOpened;
    }

    public final boolean getяпонский() {
        return this.japanese;
    }

    public final void setCcЮтуба(Boolean bool) {
        this.youtubeCc = bool;
    }

    public final void setOnBlocked(Function0 action) {
        this.onBlocked = action;
    }

    public final void setOnCues(Function5 cueCallback) {
        this.onCues = cueCallback;
    }

    public final void setOnDownload(Function4 downloadSink) {
        this.onDownload = downloadSink;
    }

    public final void setOnExternal(Function1 function1) {
        this.onExternal = function1;
    }

    public final void setOnFileChooser(Function2 flagCallback) {
        this.onFileChooser = flagCallback;
    }

    public final void setOnFullscreen(Function2 flagCallback) {
        this.onFullscreen = flagCallback;
    }

    public final void setOnMiss(Function0 action) {
        this.onMiss = action;
    }

    public final void setOnMoved(Function0 action) {
        this.onMoved = action;
    }

    public final void setOnNewTab(Function1 function1) {
        this.onNewTab = function1;
    }

    public final void setOnProgress(Function1 function1) {
        this.onProgress = function1;
    }

    public final void setOnRendererGone(Function0 action) {
        this.onRendererGone = action;
    }

    public final void setOnSelection(Function3 activityResultListener) {
        this.onSelection = activityResultListener;
    }

    public final void setOnState(Function0 action) {
        this.onState = action;
    }

    public final void setOnTap(Function6 tapCallback) {
        this.onTap = tapCallback;
    }

    public final void setOnTime(Function4 downloadSink) {
        this.onTime = downloadSink;
    }

    public final void setOnVisit(Function2 flagCallback) {
        this.onVisit = flagCallback;
    }

    public final void setматериалВидео(String str) {
        this.videoMaterial = str;
    }

    public final void setназваниеВидео(String str) {
        this.videoTitle = str;
    }

    public final void setсловоОткрыто(Function0 action) {
        this.wordOpened = action;
    }

    /**
     * The unchecked generic cast lets a checked JSONException leave unchanged and unwrapped. The
     * declared return type lets callers write throw, so the compiler sees the branch end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
