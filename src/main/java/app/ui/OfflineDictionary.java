/*
 * Host of the offline dictionary: a hidden WebView that runs the web bundle's dictionary engine
 * (window.__nmnLens) on the phone. The page is started on demand while the lookup mode uses it,
 * answers single lookups and batches of OCR windows through web messages, may ask the app to call
 * the site's API for it, and is torn down when no owner needs it or memory runs low. Whatever the
 * page cannot answer in time goes to the server instead.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import org.json.JSONObject;

public final class OfflineDictionary {
    public static final String HOST = "appassets.app.example";
    public static final String PAGE_URL = "https://" + HOST + "/nmn/web/lens.html";
    /** A single lookup the page has not answered in this time goes to the server. */
    public static final long LOOKUP_TIMEOUT_MS = 1500L;
    /** A page that has not reported ready in this time is dropped. */
    public static final long READY_TIMEOUT_MS = 10000L;

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final Handler handler = mainHandler;
    /** Names of the screens that keep the page loaded, such as "lens" and "picture". */
    public static final HashSet holders = new HashSet();
    /** Single lookups sent to the page, by request id. */
    public static final HashMap pendingRequests = new HashMap();
    /** Window batches sent to the page, by request id; each gets the page's answer. */
    public static final HashMap pendingApiCallbacks = new HashMap();
    /** Ids answered lately, so a late view for them is dropped. */
    public static final HashSet answeredRequests = new HashSet();
    /** Waiting for the page to be ready; each gets true, or false when it fails. */
    public static final ArrayList readyCallbacks = new ArrayList();

    public static Context appContext;
    public static WebView webView;
    public static boolean pageReady;
    public static boolean engineReady;
    public static int counter;
    private static Runnable timeoutTask;

    private OfflineDictionary() {
    }

    // ---- mode -----------------------------------------------------------------------------

    /** Whether lookups go to the page, from the stored lookup mode and dictionary state. */
    public static SourceMode currentMode(Context context) {
        android.content.SharedPreferences prefs = context.getSharedPreferences("nmn_shell", 0);
        return ReplyUtils.resolveScope(prefs.getString("lookup_mode", ""), prefs.getString("dicts_have", ""));
    }

    public static SourceMode source(Context context) {
        return currentMode(context);
    }

    /** Stores what the page reported: the lookup mode in force and whether a dictionary is there. */
    public static void updatePrefs(Context context, String mode, String have) {
        android.content.SharedPreferences.Editor edit = context.getSharedPreferences("nmn_shell", 0).edit();
        if ("local".equals(mode) || "hybrid".equals(mode) || "server".equals(mode)) {
            edit.putString("lookup_mode", mode);
        }
        if ("0".equals(have) || "1".equals(have)) {
            edit.putString("dicts_have", have);
        }
        edit.apply();
    }

    // ---- page lifecycle ---------------------------------------------------------------------

    public static void runOnMain(Function0 action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.invoke();
        } else {
            mainHandler.post(() -> action.invoke());
        }
    }

    /** Starts the page for a screen that is about to need it. */
    public static void warmUp(Context context) {
        ensureReady(context, new ValueMapper(5));
    }

    /**
     * Calls onReady with true once the page is up, or with false when lookups don't use the page
     * or it fails to start.
     */
    public static void ensureReady(Context context, Function1 onReady) {
        runOnMain(() -> {
            appContext = context.getApplicationContext();
            if (currentMode(context) != SourceMode.PAGE) {
                onReady.invoke(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            if (webView != null && pageReady) {
                onReady.invoke(Boolean.TRUE);
                return Unit.INSTANCE;
            }
            readyCallbacks.add(onReady);
            if (webView == null) {
                startPage(appContext);
            }
            return Unit.INSTANCE;
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private static void startPage(Context context) {
        // The page answers through a web message listener; without it no lookup could come back.
        if (!i4.x_2.a("WEB_MESSAGE_LISTENER")) {
            Log.w("NmnLensDict", "WEB_MESSAGE_LISTENER не поддержан — офлайн-словаря не будет");
            failAllPending("нет WEB_MESSAGE_LISTENER");
            return;
        }
        WebView view;
        try {
            view = new WebView(context);
        } catch (RuntimeException e) {
            Log.w("NmnLensDict", "WebView не создался", e);
            failAllPending("нет WebView");
            return;
        }
        view.getSettings().setJavaScriptEnabled(true);
        view.getSettings().setDomStorageEnabled(true);
        view.getSettings().setAllowFileAccess(false);
        AssetReader bundle = WebOta.INSTANCE.loadWebSource(context, false);
        b3.e_2 loader = new b3.e_2(HOST, Collections.singletonList(new Pair("/nmn/", new BundleRequestHandler(context, bundle))));
        view.setWebViewClient(new BrowserWebViewClient(1, loader));
        b3.g_2.b(view, "nmnLens", Collections.singleton("https://" + HOST), new androidx.media3.decoder.ffmpeg.g_2(0));
        webView = view;
        pageReady = false;
        engineReady = false;
        view.loadUrl(PAGE_URL);
        mainHandler.postDelayed(new app.bridge.MessageRunnable(13, view), READY_TIMEOUT_MS);
        Log.i("NmnLensDict", "страница офлайн-словаря запускается");
    }

    /** Drops a page view; only the current page's state is reset. */
    public static void destroyWebView(WebView view) {
        if (view == webView) {
            webView = null;
            pageReady = false;
            engineReady = false;
        }
        try {
            view.stopLoading();
            view.destroy();
        } catch (RuntimeException e) {
            Log.w("NmnLensDict", "страница не закрылась", e);
        }
    }

    /** Lets go of the page while its owners are away; the next need starts it again. */
    public static void unloadPage(WebView view) {
        destroyWebView(view);
        failAllPending("страница выгружена");
    }

    /** No screen holds the page any more. */
    public static void release(String reason) {
        Log.i("NmnLensDict", "страница офлайн-словаря снята: " + reason);
        failWithReason(reason);
    }

    /** Tears the page down and sends everything that waited on it elsewhere. */
    public static void failWithReason(String reason) {
        WebView view = webView;
        if (view != null) {
            destroyWebView(view);
        }
        failAllPending(reason);
    }

    /** Every waiting lookup goes to the server, batches get no answer and ready waiters get false. */
    public static void failAllPending(String reason) {
        resetTimeout();
        Context context = appContext;
        ArrayList jobs = new ArrayList(pendingRequests.values());
        pendingRequests.clear();
        for (Object o : jobs) {
            Job job = (Job) o;
            if (!job.cancelled && context != null) {
                job.cancelled = true;
                fallbackLookup(context, job.key, job.response);
            }
        }
        ArrayList batches = new ArrayList(pendingApiCallbacks.values());
        pendingApiCallbacks.clear();
        BatchFailure failure = new BatchFailure(-1, "page-gone", reason);
        for (Object o : batches) {
            ((Function1) o).invoke(failure);
        }
        ArrayList waiting = new ArrayList(readyCallbacks);
        readyCallbacks.clear();
        for (Object o : waiting) {
            ((Function1) o).invoke(Boolean.FALSE);
        }
        if (!jobs.isEmpty() || !batches.isEmpty() || !waiting.isEmpty()) {
            Log.i("NmnLensDict", "ожидавшие страницу отпущены: " + reason);
        }
    }

    /** Checks a little later whether the page is still worth keeping. */
    public static void refreshWindows(Context context) {
        mainHandler.postDelayed(new app.core.ApiClient(context.getApplicationContext(), 3), 2000L);
    }

    // ---- requests ---------------------------------------------------------------------------

    public static void evaluateScript(String script) {
        runOnMain(() -> {
            WebView view = webView;
            if (view != null) {
                view.evaluateJavascript(script, null);
            }
            return Unit.INSTANCE;
        });
    }

    /** Answers the page's own API request rid with an HTTP status and a JSON body. */
    public static void replyToPage(int rid, int status, JSONObject body) {
        evaluateScript("window.__nmnLens&&__nmnLens.reply(" + rid + "," + status + "," + body + ")");
    }

    public static void resetTimeout() {
        Runnable task = timeoutTask;
        if (task != null) {
            mainHandler.removeCallbacks(task);
        }
        timeoutTask = null;
    }

    /** Drops the armed timeout only when it belongs to lookup requestId. */
    private static void cancelTimeout(int requestId) {
        if (timeoutTask instanceof PageTimeoutTask && ((PageTimeoutTask) timeoutTask).pageId == requestId) {
            resetTimeout();
        }
    }

    /** Sends lookup requestId to the server if the page has not answered it in time. */
    public static void armTimeout(Context context, int requestId, Job job) {
        Runnable task = new PageTimeoutTask(requestId, LOOKUP_TIMEOUT_MS, context.getApplicationContext());
        timeoutTask = task;
        mainHandler.postDelayed(task, LOOKUP_TIMEOUT_MS);
    }

    /** Looks q up on the server; the callback gets the answer or the offline state. */
    public static void fallbackLookup(Context context, String q, Object callback) {
        android.content.SharedPreferences prefs = context.getSharedPreferences("nmn_shell", 0);
        String mode = prefs.getString("lookup_mode", "");
        String have = prefs.getString("dicts_have", "");
        Context app = context.getApplicationContext();
        ApiClient.runAsync(() -> ApiClient.searchWord(app, q), new DispatchLambda(callback, mode, have, 5));
    }

    /**
     * Sends a batch of OCR windows to the page and waits, on the calling background thread, for its
     * answer; IdentityHolder.INSTANCE when the page can't answer or check says the request is
     * stale.
     */
    public static ReplyUtils waitForPage(Context context, List words, StateCheck check) {
        StateHolder state = new StateHolder();
        ensureReady(context, new WindowBatchTask(state, words, context));
        long deadline = SystemClock.elapsedRealtime() + 4000L;
        try {
            while (!state.latch.await(100L, TimeUnit.MILLISECONDS)) {
                if (SystemClock.elapsedRealtime() > deadline || Boolean.TRUE.equals(check.invoke())) {
                    state.ready = true;
                    int id = state.index;
                    if (id >= 0) {
                        mainHandler.post(() -> {
                            pendingApiCallbacks.remove(Integer.valueOf(id));
                            evaluateScript("window.__nmnLens&&__nmnLens.cancel(" + id + ")");
                        });
                    }
                    return IdentityHolder.INSTANCE;
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return IdentityHolder.INSTANCE;
        }
        return state.callback;
    }

    // ---- page messages ------------------------------------------------------------------------

    /** Refuses a request with an empty body and the given status. */
    public static WebResourceResponse buildErrorResponse(int status) {
        return new WebResourceResponse("text/plain", "utf-8", status, status == 404 ? "Not Found" : "Forbidden",
                Collections.emptyMap(), new ByteArrayInputStream(new byte[0]));
    }

    /** One message of the page, as JSON with its type under "t". */
    public static void onWebMessage(String data) {
        if (data == null || data.length() > 4_000_000) {
            return;
        }
        BatchResult message;
        try {
            message = parse(new JSONObject(data));
        } catch (org.json.JSONException e) {
            Log.w("NmnLensDict", "непонятное сообщение страницы", e);
            return;
        }
        if (message != null) {
            runOnMain(() -> {
                handle(message);
                return Unit.INSTANCE;
            });
        }
    }

    public static BatchResult parse(JSONObject m) throws org.json.JSONException {
        switch (m.optString("t")) {
            case "ready":
                return new ReadyState(m.optString("mode"), m.optString("have"), m.optString("hidden"));
            case "warm":
                return new WarmResult(m.optBoolean("ok"), m.optString("have"), m.optInt("dicts"), m.optLong("engineMs"), m.optLong("ms"));
            case "done":
                return new DoneEvent(m.getInt("id"), m.optString("path"), m.optLong("ms"), m.optJSONObject("view"), m.optString("mode"), m.optString("have"));
            case "fail":
                return new FailResult2(m.getInt("id"), m.optString("code"), m.optInt("status"), m.optString("message"), m.optString("mode"), m.optString("have"));
            case "batch": {
                LinkedHashMap hits = new LinkedHashMap();
                JSONObject h = m.optJSONObject("hits");
                if (h != null) {
                    for (Iterator it = h.keys(); it.hasNext(); ) {
                        String k = (String) it.next();
                        hits.put(k, h.optJSONObject(k));
                    }
                }
                ArrayList rest = new ArrayList();
                JSONArray r = m.optJSONArray("rest");
                if (r != null) {
                    for (int i = 0; i < r.length(); i++) {
                        rest.add(r.optString(i));
                    }
                }
                LinkedHashMap fallback = new LinkedHashMap();
                JSONObject f = m.optJSONObject("fallback");
                if (f != null) {
                    for (Iterator it = f.keys(); it.hasNext(); ) {
                        String k = (String) it.next();
                        fallback.put(k, f.opt(k));
                    }
                }
                return new Batch(m.getInt("id"), m.optString("mode"), m.optString("have"), hits, rest, m.optLong("ms"), fallback);
            }
            case "batch-fail":
                return new BatchFailure(m.getInt("id"), m.optString("code"), m.optString("message"));
            case "api":
                return new ApiAsk(m.getInt("rid"), m.optString("path"));
            case "late":
                return new LateView(m.getInt("id"), m.optJSONObject("view"));
            default:
                return null;
        }
    }

    private static void handle(BatchResult message) {
        Context context = appContext;
        if (message instanceof ReadyState) {
            ReadyState ready = (ReadyState) message;
            pageReady = true;
            if (context != null) {
                updatePrefs(context, ready.mode, ready.have);
            }
            Log.i("NmnLensDict", "страница готова: режим " + ready.mode + ", словари " + ready.have);
            ArrayList waiting = new ArrayList(readyCallbacks);
            readyCallbacks.clear();
            for (Object o : waiting) {
                ((Function1) o).invoke(Boolean.TRUE);
            }
        } else if (message instanceof WarmResult) {
            WarmResult warm = (WarmResult) message;
            engineReady = warm.ok;
            Log.i("NmnLensDict", "прогрев: " + warm.ok + ", словарей " + warm.dicts + ", движок " + warm.engineMs + " мс");
        } else if (message instanceof DoneEvent) {
            DoneEvent done = (DoneEvent) message;
            cancelTimeout(done.id);
            if (context != null) {
                updatePrefs(context, done.mode, done.have);
            }
            Job job = (Job) pendingRequests.remove(Integer.valueOf(done.id));
            answeredRequests.add(Integer.valueOf(done.id));
            mainHandler.postDelayed(new app.bridge.MessageRunnable(11, done), 30000L);
            if (job != null && !job.cancelled) {
                job.done = true;
                deliver(job.response, done.view != null
                        ? new ServerResult(new Ok(new JSONObject(Collections.singletonMap("view", done.view))))
                        : new TroubleKey(DictionaryStatus.OFFLINE_MISS));
            }
        } else if (message instanceof FailResult2) {
            FailResult2 fail = (FailResult2) message;
            cancelTimeout(fail.id);
            if (context != null) {
                updatePrefs(context, fail.mode, fail.have);
            }
            Job job = (Job) pendingRequests.remove(Integer.valueOf(fail.id));
            if (job != null && !job.cancelled && context != null) {
                job.cancelled = true;
                fallbackLookup(context, job.key, job.response);
            }
        } else if (message instanceof Batch || message instanceof BatchFailure) {
            int id = message instanceof Batch ? ((Batch) message).id : ((BatchFailure) message).batchId;
            Function1 callback = (Function1) pendingApiCallbacks.remove(Integer.valueOf(id));
            if (callback != null) {
                callback.invoke(message);
            }
        } else if (message instanceof ApiAsk) {
            ApiAsk ask = (ApiAsk) message;
            if (context != null && ask.path.startsWith("/api/")) {
                ApiClient.runAsync(() -> ApiClient.apiGet(context, ask.path), new ContinuationRouter(0, ask));
            }
        } else if (message instanceof LateView) {
            LateView late = (LateView) message;
            if (answeredRequests.contains(Integer.valueOf(late.id))) {
                Log.i("NmnLensDict", "поздний ответ на " + late.id + " уже не нужен");
            }
        }
    }

    /** Hands a lookup answer to the callback a lookup request carries. */
    public static void deliver(Object callback, Object value) {
        if (callback instanceof a0.c) {
            ((a0.c) callback).h(value);
        } else if (callback instanceof Function1) {
            ((Function1) callback).invoke(value);
        }
    }
}
