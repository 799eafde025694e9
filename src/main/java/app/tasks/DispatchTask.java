/*
 * Runs one of many small deferred actions, chosen by kind, against a target and an argument
 * captured at construction, so a single Runnable type can be posted to handlers, executors and
 * views. The kinds cover reference-queue cleanup, completing task results from callables,
 * releasing and using the inference session, single-owner runs, latency reporting, job completion,
 * task listener delivery, polling the web part's load health, activity recreation, API connection
 * and sign-in results, deferred providers, typeface delivery and a plain value sink. Each kind
 * casts target and argument to the types it expects, so the constructor call must pair the kind
 * with matching objects, or run() fails with a ClassCastException. Some kinds repost this same
 * instance to keep polling.
 */
package app.tasks;

import android.app.Application;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.graphics.Typeface;
import android.os.IBinder;
import android.os.IInterface;
import android.os.SystemClock;
import android.util.Log;
import android.webkit.WebView;
import android.widget.TextView;

import app.api.ApiRequest;
import app.async.ErrorCallback;
import app.async.ReadTask;
import app.async.SuccessCallback;
import app.async.TaskCompleter;
import app.async.TaskGate;
import app.async.TaskResult;
import app.bridge.PercentileStats;
import app.cache.ModelCatalog;
import app.cache.ResourceCache;
import app.client.ApiClient;
import app.client.ClientKey;
import app.client.ClientRecord;
import app.client.SignInCoordinator;
import app.codec.BackedMapView;
import app.codec.Builder;
import app.codec.EntrySetView;
import java.util.Map;
import app.codec.MetricAggregator;
import app.codec.ModelConfig;
import app.codec.PlainListView;
import app.codec.RandomAccessListView;
import app.codec.RecognitionResult;
import app.codec.ShapeType;
import app.codec.Timing;
import app.codec.TrackEntry;
import app.common.ErrorDetail;
import app.components.DeferredProvider;
import app.components.DeferredSet;
import app.components.EmptyProvider;
import app.concurrent.ThreadGuard;
import app.errors.CodedException;
import app.fonts.TypefaceCallback;
import app.inference.InferenceSession;
import app.inject.ValueSupplier;
import app.internal.AccountAccessor;
import app.internal.AccountAccessorProxy;
import app.internal.GmsConstants;
import app.util.ObjectsUtil;
import app.internal.SignInResponse;
import app.library.ConnectionState;
import app.library.EventPayload;
import app.polling.PollRunner;
import app.recreate.RecreateCallbacks;
import app.reporting.ProcessTask;
import app.script.DocumentScript;
import app.signin.SignInResult;
import app.ui.AssetReader;
import app.ui.Cell;
import app.ui.ErrorReporter;
import app.ui.FunctionTable;
import app.ui.JsValueCallback;
import app.ui.LoadState;
import app.ui.ShellView;
import app.ui.SleepController;
import app.ui.TaskRunner;
import app.ui.TimedUpdateTask;
import app.ui.TimestampedFlag;
import app.ui.Verdict;
import app.ui.WebOta;
import app.util.ValueSink;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import fun.garvevia.app.MainActivity;

import java.lang.ref.ReferenceQueue;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.RandomAccess;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.collections.ArrayDeque;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import org.json.JSONArray;

public final class DispatchTask implements Runnable {

    /**
     * Selects the branch in run(). Values 0 to 18 have their own cases, and any other value hands
     * argument to target as a ValueSink.
     */
    public final int kind;

    /**
     * Receiver of the action. Its required type depends on kind, for example the ReferenceQueue
     * for kind 0 or the ShellView for kind 10.
     */
    public final Object target;

    /**
     * Second input for the action. For kind 10 it must be the MainActivity, and for kind 9 the
     * TextView used to repost.
     */
    public final Object argument;

    public DispatchTask(Object target, int kind, Object argument) {
        this.target = target;
        this.argument = argument;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // Drains the reference queue while tracked references remain.
                ReferenceQueue queue = (ReferenceQueue) target;
                Set s = (Set) argument;
                // The set holds the CleanupReference objects still registered. It is checked
                // before each blocking queue.remove(), so the loop ends only after the last
                // registered reference has been taken out of the set.
                while (!s.isEmpty()) {
                    try {
                        CleanupReference ref = (CleanupReference) queue.remove();
                        // remove returning true means this reference was still registered, and
                        // only then is it cleared, so a reference that was already removed is
                        // skipped.
                        if (ref.registry.remove(ref)) {
                            ref.clear();
                        }
                    } catch (InterruptedException ignored) {
                    }
                }
                break;
            }
            case 1: {
                Callable callable = (Callable) target;
                TaskResult result = ((TaskCompleter) argument).task;
                Object value;
                try {
                    value = callable.call();
                } catch (CodedException e) {
                    result.setException(e);
                    break;
                } catch (Exception e) {
                    result.setException(new CodedException("Internal error has occurred when executing ML Kit tasks", e));
                    break;
                }
                result.setResult(value);
                break;
            }
            case 2: {
                InitGuard initGuard = (InitGuard) target;
                TaskCompleter completer = (TaskCompleter) argument;
                // The count drops by one on each run, and a result below zero throws. For example,
                // a count of 2 gives 1 on the first run, so nothing stops, and 0 on the second
                // run, which stops the engine.
                int remaining = ((AtomicInteger) initGuard.pendingCount).decrementAndGet();
                if (remaining < 0) {
                    throw new IllegalStateException();
                }
                // Only the run that brings the count to zero stops the engine under the session's
                // lock and clears initialized, so CancellableCallTask starts the engine again on
                // its next run.
                if (remaining == 0) {
                    InferenceSession session = (InferenceSession) initGuard;
                    synchronized (session) {
                        InferenceSession.released = true;
                        session.engine.stop();
                    }
                    ((AtomicBoolean) (initGuard.initialized)).set(false);
                }
                // The two caches are cleared on every run, not only on the last one, and the
                // completer then finishes with a null result.
                ModelCatalog.entries.clear();
                ResourceCache.entries.clear();
                completer.task.setResult(null);
                break;
            }
            case 3: {
                ThreadGuard threadGuard = (ThreadGuard) target;
                AtomicReference threadRef = (AtomicReference) (threadGuard.owner);
                // getAndSet claims ownership for the current thread. A non-null previous owner
                // means another run was in progress, and it throws before the task runs.
                if ((Thread) threadRef.getAndSet(Thread.currentThread()) != null) {
                    throw new IllegalStateException();
                }
                Runnable task = (Runnable) argument;
                try {
                    task.run();
                } catch (Throwable e) {
                    try {
                        threadRef.set(null);
                        threadGuard.afterRun();
                    } catch (Throwable e2) {
                        e.addSuppressed(e2);
                    }
                    throw e;
                }
                threadRef.set(null);
                threadGuard.afterRun();
                break;
            }
            case 4: {
                MetricAggregator metric = (MetricAggregator) target;
                TrackEntry entry = TrackEntry.AGGREGATED_ON_DEVICE_TEXT_DETECTION;
                DocumentScript task = (DocumentScript) argument;
                HashMap entries = metric.latencies;
                // Reports text-detection latencies once. Each ModelConfig key in the aggregator's
                // map for this entry gets one summary, then the entry is removed so later runs
                // find nothing to report.
                BackedMapView mapView = (BackedMapView) entries.get(entry);
                if ((mapView != null)) {
                    Map store = mapView.backingMap;
                    EntrySetView keys = mapView.entrySetView;
                    // The entry-set view is created lazily and cached on the map view, so later
                    // iterations reuse it.
                    if ((keys == null)) {
                        keys = new EntrySetView(mapView, store);
                        mapView.entrySetView = keys;
                    }
                    for (Object cfg : keys) {
                        Collection lat = (Collection) store.get(cfg);
                        if ((lat == null)) {
                            lat = new ArrayList(3);
                        }
                        List latList = (List) lat;
                        // The latencies are copied into a fresh ArrayList through a view of the
                        // stored list, RandomAccess or not, so the sort below does not reorder the
                        // stored list.
                        ArrayList forecast = new ArrayList(latList instanceof RandomAccess
                                ? new RandomAccessListView(mapView, cfg, latList, null)
                                : new PlainListView(mapView, cfg, latList, null));
                        Collections.sort(forecast);
                        PercentileStats percStats = new PercentileStats();
                        int size = forecast.size();
                        // Sum of the sorted values, later divided by the count for the mean. For
                        // latencies 30, 10 and 20, the sorted list is 10, 20, 30, the sum is 60
                        // and the mean is 20.
                        long sum = 0L;
                        int index = 0;
                        while (index < size) {
                            Object lgTime = forecast.get(index);
                            index++;
                            sum = (Long) lgTime + sum;
                        }
                        // Each statistic is masked with 0x7FFFFFFFFFFFFFFF, which clears the sign
                        // bit, so a non-negative value passes unchanged. The percentiles 100, 75,
                        // 50, 25 and 0 fill the max, secondary, median, lower-quartile and min
                        // fields.
                        percStats.primaryValue = (sum / forecast.size() & 0x7FFFFFFFFFFFFFFFL);
                        percStats.maxValue = (MetricAggregator.percentile(forecast, 100.0) & 0x7FFFFFFFFFFFFFFFL);
                        percStats.secondaryValue = (MetricAggregator.percentile(forecast, 75.0) & 0x7FFFFFFFFFFFFFFFL);
                        percStats.medianValue = (MetricAggregator.percentile(forecast, 50.0) & 0x7FFFFFFFFFFFFFFFL);
                        percStats.lowerQuartile = (MetricAggregator.percentile(forecast, 25.0) & 0x7FFFFFFFFFFFFFFFL);
                        percStats.minValue = (0x7FFFFFFFFFFFFFFFL & MetricAggregator.percentile(forecast, 0.0));
                        Timing mp = new Timing(percStats);
                        int counter = forecast.size();
                        InferenceSession infSession = (InferenceSession) task.payload;
                        ModelConfig modelConfig = (ModelConfig) cfg;
                        PercentileStats detOpts = new PercentileStats();
                        // The detector options record the thick or thin shape type from the
                        // session settings. The recognition result carries the sample count, the
                        // config and the timing.
                        detOpts.primaryValue = (infSession.settings.useThickModel() ? ShapeType.TYPE_THICK : ShapeType.TYPE_THIN);
                        Builder recBuilder = new Builder();
                        recBuilder.second = (counter & 0x7FFFFFFF);
                        recBuilder.first = modelConfig;
                        recBuilder.third = mp;
                        detOpts.secondaryValue = new RecognitionResult(recBuilder);
                        EventPayload report = new EventPayload(detOpts, 0);
                        String lr = metric.label();
                        // Each report is posted through MainThreadExecutor as a ProcessTask, so it
                        // runs later on that executor's handler rather than inside this loop.
                        MainThreadExecutor.INSTANCE.execute(new ProcessTask(metric, report, entry, lr));
                    }
                    entries.remove(entry);
                }
                break;
            }
            case 5: {
                JobService svc = (JobInfoSchedulerService) target;
                JobParameters params = (JobParameters) argument;
                int i = JobInfoSchedulerService.f;
                // Signals the job as done with needsReschedule false, so the scheduler does not
                // rerun it for these parameters.
                svc.jobFinished(params, false);
                break;
            }
            case 6:
                // Cases 6 to 8 call the gate's listener while holding its lock, so delivery is
                // serialized with other code that takes the same lock. Case 6 passes the whole
                // result, 7 its exception and 8 its result value.
                synchronized (((TaskGate) argument).lock) {
                    ReadTask readTask = (ReadTask) ((TaskGate) argument).listener;
                    readTask.onComplete((TaskResult) target);
                }
                break;
            case 7:
                synchronized (((TaskGate) argument).lock) {
                    ErrorCallback callback = (ErrorCallback) ((TaskGate) argument).listener;
                    Exception except = ((TaskResult) target).getException();
                    // Failure delivery expects the result to hold an exception.
                    ObjectsUtil.checkNotNull(except);
                    callback.onFailure(except);
                }
                break;
            case 8:
                synchronized (((TaskGate) argument).lock) {
                    SuccessCallback callback = (SuccessCallback) ((TaskGate) argument).listener;
                    callback.onSuccess(((TaskResult) target).getResult());
                }
                break;
            case 9: {
                PollRunner poll = (PollRunner) target;
                if (poll.running) {
                    TimedUpdateTask updateTask = (TimedUpdateTask) poll.task;
                    updateTask.invoke();
                }
                // running is read again after tick, so a tick that clears it stops the 100 ms
                // reposting of this same task on the TextView.
                if (poll.running) {
                    ((TextView) argument).postDelayed(this, 100L);
                }
                break;
            }
            case 10: {
                // Polls the web part's health and moves its load check forward.
                final ShellView self = (ShellView) target;
                // A null loadState means the check is not active. The poll then does nothing and
                // is not reposted.
                TimestampedFlag state = self.bundleFlag;
                if (state != null) {
                    try {
                        WebView webView = self.getWebView();
                        String js = "(function(){try{var w=window;return JSON.stringify({" +
                                "r:w.__nmnReady?String(w.__nmnReady).slice(0,40):''," +
                                "e:w.__nmnBootError?String(w.__nmnBootError).slice(0,200):''," +
                                "l:w.__nmnLazy?String(w.__nmnLazy).slice(0,200):''," +
                                "c:typeof w.nmnReport==='function'?1:0});}catch(x){return '{}';}})()";
                        // evaluateJavascript returns before its callback runs, so the fields read
                        // below hold values stored before this poll. The script caps the ready
                        // flag at 40 characters and the boot error and lazy phase at 200, and it
                        // returns an empty object if reading them throws.
                        webView.evaluateJavascript(js, new JsValueCallback(2, self));
                    } catch (Throwable e) {
                        Log.w("NmnWeb", "опрос здоровья", e);
                    }
                    // Time since the previous poll is measured on the uptime clock, and startTime
                    // is advanced on every poll. The elapsed time is added to the accumulated
                    // timestamp only while firstLoad is set.
                    long now = SystemClock.uptimeMillis();
                    long elapsed = now - self.bundleCheckStart;
                    self.bundleCheckStart = now;
                    final boolean firstRun = self.firstLoad;
                    final String readyFlag = self.readyFlag;
                    final String bootErr = self.bootError;
                    final boolean hadMainMissing = self.assets.loaded;
                    final String lazyPhase = self.lazyState;
                    final Verdict verdict;
                    // Failures are checked in order before any readiness test: assetLoader.loaded
                    // set gives main-missing, then a non-empty boot error gives boot-error.
                    if (hadMainMissing) {
                        verdict = new Verdict(LoadState.FAIL, "main-missing");
                    } else if (bootErr != null && !bootErr.isEmpty()) {
                        verdict = new Verdict(LoadState.FAIL, "boot-error");
                    } else {
                        if (firstRun) {
                            state.timestamp = state.timestamp + elapsed;
                        }
                        // With no ready flag, the load waits until 30000 ms have accumulated. With
                        // polls about 1000 ms apart, that is roughly thirty polls before the
                        // timeout verdict.
                        if (readyFlag == null || readyFlag.isEmpty()) {
                            if (state.timestamp >= 30000L) {
                                verdict = new Verdict(LoadState.FAIL, "timeout");
                            } else {
                                verdict = new Verdict(LoadState.WAIT);
                            }
                        } else if (!state.enabled) {
                            verdict = new Verdict(LoadState.OK);
                        } else if (!state.dirty) {
                            state.dirty = true;
                            verdict = new Verdict(LoadState.START_LAZY);
                        } else if (Intrinsics.areEqual(lazyPhase, "ok")) {
                            verdict = new Verdict(LoadState.OK);
                        } else if (lazyPhase != null && StringsKt.startsWith(lazyPhase, "fail", false)) {
                            verdict = new Verdict(LoadState.FAIL, "lazy");
                        } else if (state.timestamp >= 60000L) {
                            verdict = new Verdict(LoadState.FAIL, "lazy-timeout");
                        } else {
                            verdict = new Verdict(LoadState.WAIT);
                        }
                    }
                    int ordinal = verdict.kind.ordinal();
                    // The ordinal 0 branch only reposts the poll one second later.
                    if (ordinal == 0) {
                        self.mainHandler.postDelayed(this, 1000L);
                        break;
                    } else if (ordinal == 1) {
                        // The ordinal 1 branch injects the lazy loader. It uses the paths from the
                        // asset cell, or s5.r_2.f when there is none, written as a JSON array in
                        // place of __PATHS__.
                        Collection lazyPaths;
                        Cell cfg = self.assets.cell;
                        if (cfg != null) {
                            lazyPaths = (Collection) cfg.lazy;
                        } else {
                            lazyPaths = null;
                        }
                        if (lazyPaths == null) {
                            lazyPaths = EmptyList.INSTANCE;
                        }
                        String lazyArr = new JSONArray(lazyPaths).toString();
                        try {
                            // The script returns at once if __nmnLazy is already set. Otherwise it
                            // fetches each path in turn with the cache bypassed and compiles the
                            // text with new Function only to detect a SyntaxError. It sets fail:
                            // plus the path on an HTTP error, a fetch error or a syntax error, and
                            // sets ok after the last path.
                            String js = "(function(){if(window.__nmnLazy)return;window.__nmnLazy='wait';" + "var ps=__PATHS__,i=0;function next(){if(i>=ps.length){window.__nmnLazy='ok';return;}" + "var p=ps[i++];fetch(p,{cache:'no-store'}).then(function(r){if(!r.ok)throw new Error('http '+r.status);" + "return r.text();}).then(function(t){try{new Function(t);}catch(e){if(e&&e.name==='SyntaxError'){" + "window.__nmnLazy='fail:'+p;return;}}next();})['catch'](function(){window.__nmnLazy='fail:'+p;});" + "}next();})()";
                            self.getWebView().evaluateJavascript(StringsKt.replace(js, "__PATHS__", lazyArr, false), null);
                        } catch (Throwable ignored) {
                        }
                        // Polling continues after injection, whether or not evaluation threw, so
                        // later polls read the lazy phase.
                        self.mainHandler.postDelayed(this, 1000L);
                        break;
                    } else if (ordinal != 2) {
                        // The ordinal 3 branch ends the check by nulling loadState and not
                        // reposting. It then logs the version, whether it came from ota or
                        // embedded, and the reason.
                        if (ordinal == 3) {
                            self.bundleFlag = null;
                            AssetReader assets = self.assets;
                            String version = assets.webVersion;
                            String source = assets.cell != null ? "ota" : "embedded";
                            String err = verdict.reason;
                            Log.w("NmnWeb", androidx.media3.decoder.ffmpeg.i_2.n("веб-часть ", version, " (", source, ") не прошла проверку: ").append(err).toString());
                            // A report is launched for strict loads, when skipFallback is set, or
                            // when the e6.e_2.a check of the reason against timeout fails. The
                            // recent events are read under that list's own lock before the report
                            // task is built.
                            if (self.assets.strict || self.skipFallback || !Intrinsics.areEqual(verdict.reason, "timeout")) {
                                ErrorReporter reporter = ErrorReporter.INSTANCE;
                                Context host = (MainActivity) argument;
                                String reason = verdict.reason;
                                Context applicationContext = host.getApplicationContext();
                                ArrayDeque recent = ErrorReporter.INSTANCE.getQueue();
                                List events;
                                synchronized (recent) {
                                    events = CollectionsKt.toList(recent);
                                }
                                ErrorReporter.INSTANCE.runInBackground(applicationContext, new TaskRunner(applicationContext, reason, events, 4));
                            }
                            MainActivity activity = (MainActivity) argument;
                            // Strict loads are also rolled back through WebOta with the failure
                            // reason.
                            if (self.assets.strict) {
                                WebOta.INSTANCE.rollback(activity, verdict.reason);
                            }
                            break;
                        } else {
                            throw new kotlin.NoWhenBranchMatchedException();
                        }
                    } else {
                        // The ordinal 2 branch ends the check and sets ErrorReporter.busy. It
                        // confirms a strict cached OTA state through updateStateLocked. strict is
                        // cleared only if that call does not throw, and a failure is only logged.
                        self.bundleFlag = null;
                        ErrorReporter reporter = ErrorReporter.INSTANCE;
                        ErrorReporter.INSTANCE.setBusy(true);
                        WebOta ota = WebOta.INSTANCE;
                        MainActivity actv = (MainActivity) argument;
                        AssetReader appliedState = WebOta.cachedState;
                        if (appliedState != null && appliedState.strict) {
                            try {
                                WebOta.updateStateLocked(actv, new FunctionTable(16));
                                appliedState.strict = false;
                                Log.i("NmnOta", "веб-часть " + appliedState.webVersion + " подтверждена");
                            } catch (Throwable e) {
                                Log.w("NmnOta", "проба: подтверждение", e);
                            }
                        }
                        break;
                    }
                }
                break;
            }
            case 11: {
                RecreateCallbacks callbacks = (RecreateCallbacks) target;
                // Stores the argument as the current activity on the callbacks.
                callbacks.currentActivity = argument;
                break;
            }
            case 12: {
                Application application = (Application) target;
                RecreateCallbacks cb = (RecreateCallbacks) argument;
                // Detaches the callbacks from the application, so they receive no further
                // lifecycle events.
                application.unregisterActivityLifecycleCallbacks(cb);
                break;
            }
            case 13: {
                Object arg = argument;
                Object receiver = target;
                try {
                    // Prefers the three-argument stop method with a reason string when it was
                    // found. Otherwise it uses the two-argument performStop. Both get false as the
                    // second argument.
                    Method method = q.c.d;
                    if (method != null) {
                        method.invoke(receiver, new Object[]{arg, Boolean.FALSE, "AppCompat recreation"});
                    } else {
                        q.c.e.invoke(receiver, new Object[]{arg, Boolean.FALSE});
                    }
                } catch (RuntimeException e) {
                    // Only a plain RuntimeException whose message starts with Unable to stop is
                    // rethrown. Any other failure from the reflective call is logged and
                    // swallowed.
                    if ((e.getClass() == RuntimeException.class) && (e.getMessage() != null) && (e.getMessage().startsWith("Unable to stop"))) {
                        throw e;
                    }
                } catch (Throwable e) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", e);
                }
                break;
            }
            case 14: {
                ErrorDetail status = (ErrorDetail) target;
                ConnectionState connection = (ConnectionState) argument;
                ApiRequest request = (ApiRequest) connection.api;
                ApiClient client = (ApiClient) connection.manager;
                // A status for a key with no registered client record is dropped.
                ClientRecord record = (ClientRecord) client.clients.get((ClientKey) connection.key);
                if ((record != null)) {
                    // Code 0 marks the connection ready. A sign-in API connects only once kind 15
                    // has stored an account accessor, while other APIs connect now with their
                    // default scopes.
                    boolean isOK = (status.code == 0);
                    if (isOK) {
                        connection.ready = true;
                        boolean needsSignIn = request.needsSignIn();
                        if (needsSignIn) {
                            if (connection.ready) {
                                AccountAccessor accessor = (AccountAccessor) connection.accessor;
                                if (accessor != null) {
                                    request.connectService(accessor, (Set) connection.scopes);
                                }
                            }
                        } else {
                            try {
                                request.connectService(null, request.defaultScopes());
                            } catch (SecurityException e) {
                                Log.e("GoogleApiManager", "Failed to get service from broker. ", e);
                                request.disconnect("Failed to get service from broker.");
                                record.onConnectionFailed(new ErrorDetail(10), (Exception) null);
                            }
                        }
                    } else {
                        // Any non-zero status is passed to the record as the failure.
                        record.onConnectionFailed(status, (Exception) null);
                    }
                }
                break;
            }
            case 15: {
                SignInCoordinator coordinator = (SignInCoordinator) argument;
                SignInResult signIn = (SignInResult) target;
                ErrorDetail status = signIn.status;
                // A failed status fails the connection state directly. A success can still carry a
                // resolve error in the response, which fails the state and disconnects early.
                if (status.code == 0) {
                    SignInResponse signResp = signIn.response;
                    ObjectsUtil.checkNotNull(signResp);
                    ErrorDetail resolveError = signResp.error;
                    boolean hasAdditionalError = resolveError.code != 0;
                    if (hasAdditionalError) {
                        String log = String.valueOf(resolveError);
                        Exception ex = new Exception();
                        Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: " + log, ex);
                        coordinator.connectionState.fail(resolveError);
                        coordinator.signInClient.disconnect();
                        break;
                    } else {
                        ConnectionState connectionState = coordinator.connectionState;
                        IBinder binder = signResp.binder;
                        AccountAccessor accessor = null;
                        // The binder yields a local AccountAccessor when the interface lives in
                        // this process, and otherwise a proxy over the binder. A null binder
                        // leaves the accessor null.
                        if ((binder != null)) {
                            int stubCode = GmsConstants.interfaceCode;
                            IInterface iface = binder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                            if ((iface instanceof AccountAccessor)) {
                                accessor = (AccountAccessor) iface;
                            } else {
                                accessor = new AccountAccessorProxy(binder, "com.google.android.gms.common.internal.IAccountAccessor", 1);
                            }
                        }
                        Set scopes = coordinator.scopes;
                        // With both an accessor and scopes, they are stored on the connection
                        // state, and the service connects now if the state is already ready;
                        // otherwise kind 14 connects it once the connection succeeds. Missing
                        // either one fails the state with ErrorDetail(4).
                        if ((accessor != null) && (scopes != null)) {
                            connectionState.accessor = accessor;
                            connectionState.scopes = scopes;
                            if (connectionState.ready) {
                                ApiRequest request = (ApiRequest) connectionState.api;
                                request.connectService(accessor, scopes);
                            }
                        } else {
                            Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
                            ErrorDetail err = new ErrorDetail(4);
                            connectionState.fail(err);
                        }
                    }
                } else {
                    coordinator.connectionState.fail(status);
                }
                // The sign-in client is disconnected on every path out of this case.
                coordinator.signInClient.disconnect();
                break;
            }
            case 16: {
                DeferredProvider deferred = (DeferredProvider) target;
                ValueSupplier provider = (ValueSupplier) argument;
                // The delegate starts as EmptyProvider.PLACEHOLDER. Any other value means a
                // provider was already set, so a second call throws.
                if (deferred.delegate != EmptyProvider.PLACEHOLDER) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                // The pending handler is dropped and the delegate replaced together under the
                // object's lock.
                synchronized (deferred) {
                    deferred.pendingHandler = null;
                    deferred.delegate = provider;
                }
                break;
            }
            case 17: {
                DeferredSet deferredSet = (DeferredSet) target;
                ValueSupplier provider = (ValueSupplier) argument;
                synchronized (deferredSet) {
                    // A null values set means the set has not been built yet, so the provider is
                    // queued. Once the set is built, the provider's value is added straight away.
                    if (deferredSet.values == null) {
                        deferredSet.pendingProviders.add(provider);
                    } else {
                        deferredSet.values.add(provider.get());
                    }
                }
                break;
            }
            case 18: {
                SleepController ctrl = (SleepController) target;
                Typeface f = (Typeface) argument;
                TypefaceCallback typefaceCallback = (TypefaceCallback) (ctrl.host);
                // The typeface is passed on only when the controller has a host callback; with
                // none, it is dropped.
                if ((typefaceCallback != null)) {
                    typefaceCallback.onTypefaceReady(f);
                }
                break;
            }
            default:
                ((ValueSink) target).accept(argument);
                break;
        }
    }

    /**
     * Takes argument before target; flag is not stored.
     */
    public DispatchTask(Object argument, Object target, int kind, boolean flag) {
        this.kind = kind;
        this.argument = argument;
        this.target = target;
    }

    /**
     * Fixes kind to 4, pairing the aggregator with the script whose session settings are read when
     * the latency report is built.
     */
    public DispatchTask(MetricAggregator metric, DocumentScript task) {
        this.kind = 4;
        TrackEntry trkE = TrackEntry.UNKNOWN_EVENT;
        this.target = metric;
        this.argument = task;
    }
}
