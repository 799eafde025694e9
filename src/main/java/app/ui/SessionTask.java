/*
 * Runs one of three background jobs picked by kind, with arg1 and arg2 cast to that job's types.
 * Kind 0 turns a word list into per-word highlight groups, and kind 1 splits OCR text into
 * looked-up words. Both first refresh the shared LensEngine cache token and rate-limit metrics,
 * then pick the lookup source from flag. Both post their result through LensEngine.mainHandler
 * inside a TaskRunnable, and any Throwable becomes a null result. Any other kind creates a media
 * metrics playback session, optionally attaches it to a player's analytics listeners, and stores
 * its session id in the holder.
 */
package app.ui;

import android.content.Context;
import android.media.metrics.LogSessionId;
import android.media.metrics.MediaMetricsManager;

import analytics.AnalyticsCollector;
import analytics.AnalyticsHolder;
import analytics.MediaMetrics;
import analytics.SessionIds;
import app.bridge.AppController;
import app.bridge.OcrCache;
import common.Logger;
import kotlin.Result;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import app.throttle.RateWindow;
import player.MediaController;
import app.library.TaskRunnable;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public final class SessionTask implements Runnable {
    public final Context context;
    public final boolean flag;
    /**
     * Meaning depends on kind: a word List for 0, OCR text for 1, a MediaController otherwise;
     * arg2 is the matching ConsumerTask, DispatchLambda or AnalyticsHolder.
     */
    public final Object arg1;
    public final Object arg2;
    public final int kind;

    public SessionTask(Context context, boolean flag, Object arg1, Object arg2, int kind) {
        this.kind = kind;
        this.context = context;
        this.flag = flag;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final void run() {
        // Any kind other than 0 and 1 selects the metrics-session job.
        switch (kind) {
            case 0: {
                Context context = this.context;
                boolean flag = this.flag;
                List words = (List) arg1;
                CapturedLambda task = (CapturedLambda) arg2;
                OcrCache sharedCache = LensEngine.cache;
                Object groups;
                try {
                    AppController controller = new AppController(context, 26);
                    // Highlighting switched off, or no API token, ends with null groups, which are
                    // still posted so the task always hears back.
                    if (!controller.isHighlightEnabled()) {
                        groups = null;
                    } else {
                        ExecutorService executor = ApiClient.executor;
                        if (StringsKt.isBlank(ApiClient.getToken(context))) {
                            groups = null;
                        } else {
                            OcrCache cache = LensEngine.cache;
                            // The shared cache gets the current session token before any lookup
                            // reads from it.
                            cache.setToken(LensEngine.sessionToken(context));
                            RateWindow metrics = LensEngine.rateWindow;
                            metrics.blockUntil(ApiClient.lastRateLimitUntil);
                            // flag true lets ReplyUtils.resolveScope choose from the configured
                            // lookup mode and available dictionaries; false always uses SERVER.
                            SourceMode mode = flag
                                    ? ReplyUtils.resolveScope(
                                            controller.getLookupMode(), controller.getDictsHave())
                                    : SourceMode.SERVER;
                            DictionaryLookup lookup = DictionaryLookup.INSTANCE;
                            boolean enabled = controller.isHighlightEnabled();
                            boolean noToken = StringsKt.isBlank(ApiClient.getToken(context));
                            boolean external = mode == SourceMode.PAGE;
                            String modeLocal = controller.getLookupMode();
                            // Only the known modes count; any other value is treated as empty.
                            boolean local = (modeLocal.equals("hybrid") || modeLocal.equals("server")
                                    || modeLocal.equals("local") ? modeLocal : "").equals("local");
                            HighlightMode highlight;
                            // Trace: highlighting enabled with a token, or enabled with the PAGE
                            // source, gives COLORS; otherwise OFF, unless the source is PAGE or
                            // the normalized mode is "local", which gives SEGMENTS.
                            if (!enabled || (noToken && !external)) {
                                highlight = !external && !local ? HighlightMode.OFF : HighlightMode.SEGMENTS;
                            } else {
                                highlight = HighlightMode.COLORS;
                            }
                            Factory tokenFactory = new Factory(12);
                            HighlightResult resultData = lookup.buildResultFor(highlight, words,
                                    new OcrCache(context, mode, tokenFactory, 24), cache,
                                    new Factory(13), metrics, new Factory(9));
                            // A null HighlightResult leaves groups null instead of grouping an empty
                            // list.
                            groups = resultData != null
                                    ? DictionaryLookup.groupByWord(words, resultData.words)
                                    : null;
                        }
                    }
                } catch (Throwable t) {
                    groups = new Result.Failure(t);
                }
                // A failure and a null result both reach the task as a null map, so the receiver
                // cannot tell them apart.
                Map map = (Map) (groups instanceof Result.Failure ? null : groups);
                // Posting moves delivery onto the handler's thread; run() returns without waiting
                // for it.
                LensEngine.mainHandler.post(new TaskRunnable(task, 17, map));
                break;
            }
            case 1: {
                Context context = this.context;
                boolean flag = this.flag;
                String ocrText = (String) arg1;
                DispatchLambda callback = (DispatchLambda) arg2;
                OcrCache sharedCache = LensEngine.cache;
                Object words;
                try {
                    AppController controller = new AppController(context, 26);
                    OcrCache cache = LensEngine.cache;
                    cache.setToken(LensEngine.sessionToken(context));
                    RateWindow metrics = LensEngine.rateWindow;
                    ExecutorService executor = ApiClient.executor;
                    metrics.blockUntil(ApiClient.lastRateLimitUntil);
                    // Same flag rule as kind 0, written with the branches swapped.
                    SourceMode mode = !flag
                            ? SourceMode.SERVER
                            : ReplyUtils.resolveScope(
                                    controller.getLookupMode(), controller.getDictsHave());
                    Factory tokenFactory = new Factory(12);
                    OcrCache ocrCache = new OcrCache(context, mode, tokenFactory, 24);
                    Factory wordsFactory = new Factory(10);
                    DictionaryLookup lookup = DictionaryLookup.INSTANCE;
                    Factory errorFactory = new Factory(9);
                    // The per-call OcrCache built for the chosen source is wrapped in a
                    // SleepController and handed to the lookup as its provider.
                    SleepController provider = new SleepController(ocrCache);
                    HighlightResult resultData = DictionaryLookup.buildResult(
                            lookup,
                            CollectionsKt.listOf(ocrText),
                            provider, cache, wordsFactory,
                            metrics, errorFactory, 16);
                    words = resultData != null ? resultData.words : null;
                } catch (Throwable t) {
                    words = new Result.Failure(t);
                }
                // As in kind 0, a caught Throwable becomes a null list for the callback.
                List groups = (List) (words instanceof Result.Failure ? null : words);
                LensEngine.mainHandler.post(new TaskRunnable(callback, 18, groups));
                break;
            }
            default: {
                Context context = this.context;
                boolean flag = this.flag;
                MediaController recognizer = (MediaController) arg1;
                AnalyticsHolder listener = (AnalyticsHolder) arg2;
                // The system service may be absent; then only a warning is logged and no session
                // is created.
                MediaMetricsManager mgr = (MediaMetricsManager) context.getSystemService("media_metrics");
                MediaMetrics metrics;
                if (mgr == null) {
                    metrics = null;
                } else {
                    metrics = new MediaMetrics(context, mgr.createPlaybackSession());
                }
                if (metrics == null) {
                    Logger.warn("ExoPlayerImpl", "MediaMetricsService unavailable.");
                } else {
                    // flag controls whether the new session also listens to the player's analytics
                    // events; the session id is stored either way.
                    if (flag) {
                        AnalyticsCollector listeners = recognizer.analytics;
                        // getClass() only forces a NullPointerException if the collector is null.
                        listeners.getClass();
                        listeners.listeners.add(metrics);
                    }
                    LogSessionId sessionId = metrics.metricsSession.getSessionId();
                    // Locking the holder keeps the check of the previous id and the store of the
                    // new one together against other threads doing the same.
                    synchronized (listener) {
                        SleepController store = listener.session;
                        store.getClass();
                        LogSessionId prev = (LogSessionId) store.host;
                        LogSessionId none = LogSessionId.LOG_SESSION_ID_NONE;
                        // The holder must not have a session id yet: the check requires the
                        // previous value to be the none id before it is replaced.
                        Logger.checkState(SessionIds.isNone(prev));
                        store.host = sessionId;
                    }
                }
                break;
            }
        }
    }
}
