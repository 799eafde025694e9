/*
 * Runs one of several unrelated jobs, picked by `kind`, and reads the four untyped fields as
 * different objects for each job. Kind 0 keeps polling the overlay permission until it is granted.
 * Kind 1 checks whether a shown lookup card has drawn. Kind 2 writes cue data to a file. Kind 3
 * runs the whole update check and hands the results to callbacks posted on the update manager's
 * main handler. Any other kind releases an `AudioTrack` and keeps the shared release counter. The
 * caller must pass objects matching the casts of the chosen kind, or `run` throws
 * `ClassCastException`.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.emoji2.text.n_2;
import androidx.media3.decoder.ffmpeg.i_2;

import app.audio.AudioTrackSink;
import app.bridge.AppController;
import app.callbacks.IndexedRunnable;

import fun.garvevia.app.MainActivity;
import fun.garvevia.app.PlayerActivity;
import fun.garvevia.app.R;

import java.io.File;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 * Instances are built with a kind and four slots. `run` casts the slots to whatever that kind
 * expects, so one slot holds a `Handler` in one kind and a `List` in another.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch in `run`. 0 to 3 are explicit cases, and every other value falls into the
     * audio-release branch.
     */
    public final int kind;
    public final Object target;
    public final Object extra;
    /**
     * Declared as `Object` because kind 2 stores a `List` here rather than a `Handler`.
     */
    public final Object handler;
    public final Object payload;

    /**
     * Takes a typed `Handler` as the third argument, which is stored in `handler`.
     */
    public TaskRunnable(Object target, Object extra, Handler handler, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
        this.handler = handler;
        this.payload = payload;
    }

    /**
     * Same fields as the other constructor, but the third argument goes to `payload` and the
     * fourth to `handler`, so argument order decides which slot each object lands in.
     */
    public TaskRunnable(Object target, Object extra, Object payload, Object handler, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
        this.payload = payload;
        this.handler = handler;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // wait until the overlay permission is granted, then run the action once
                Ref.BooleanRef done = (Ref.BooleanRef) this.target;
                Context context = (Context) this.extra;
                Function0 action = (Function0) this.payload;
                Handler handler = (Handler) this.handler;
                // The shared flag makes the action run at most once: after one run sets it true,
                // any later run with the same flag returns without doing anything.
                if (!done.element) {
                    Intrinsics.checkNotNullParameter(context, "context");
                    if (Settings.canDrawOverlays(context)) {
                        done.element = true;
                        action.invoke();
                    } else {
                        // Until the permission is granted, a new `n_2` built from the same flag,
                        // context and action is posted for 600 ms later.
                        handler.postDelayed(new n_2(done, context, action, 2), 600L);
                    }
                }
                return;
            }
            case 1: {
                LookupPanel lookupPanel = (LookupPanel) this.target;
                String string = (String) this.extra;
                Handler handler = (Handler) this.handler;
                WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) this.payload;
                Dialog dialog = lookupPanel.dialog;
                if (dialog == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dialog");
                    throw null;
                }
                // Does nothing once the dialog has been dismissed.
                if (dialog.isShowing()) {
                    // Elapsed uptime since the card was shown, appended as a tag. For example, a
                    // step string "open" after 1200 ms becomes "open:t1200".
                    long l = SystemClock.uptimeMillis() - lookupPanel.shownAt;
                    String string2 = string + ":t" + l;
                    if (lookupPanel.firstFrameDrawn) {
                        // If the frame did draw, only slow cards are reported: 1200 ms reports
                        // `CardLate`, while 400 ms reports nothing.
                        if (l >= 1000L) {
                            ErrorReporter.reportStep(string2, "CardLate");
                        }
                    } else {
                        // no first frame yet: show the card without animation and re-apply the window position
                        lookupPanel.revealed = true;
                        View card = lookupPanel.card;
                        if (card == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("card");
                            throw null;
                        }
                        // Cancels any running animation first, so it cannot overwrite the alpha
                        // and translation set just below.
                        card.animate().cancel();
                        View card2 = lookupPanel.card;
                        if (card2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("card");
                            throw null;
                        }
                        card2.setAlpha(1.0f);
                        View card3 = lookupPanel.card;
                        if (card3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("card");
                            throw null;
                        }
                        card3.setTranslationX(0.0f);
                        View card4 = lookupPanel.card;
                        if (card4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("card");
                            throw null;
                        }
                        card4.setTranslationY(0.0f);
                        // Failures while re-applying the window attributes are ignored, and the
                        // reveal continues with `requestLayout`.
                        try {
                            Dialog dialog2 = lookupPanel.dialog;
                            if (dialog2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("dialog");
                                throw null;
                            }
                            Window window = dialog2.getWindow();
                            if (window != null) {
                                window.setAttributes(layoutParams);
                            }
                        } catch (Throwable throwable) {
                        }
                        View card5 = lookupPanel.card;
                        if (card5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("card");
                            throw null;
                        }
                        card5.requestLayout();
                        Log.w("NmnCard", "\u043a\u0430\u0440\u0442\u043e\u0447\u043a\u0430: \u043f\u0435\u0440\u0432\u043e\u0433\u043e \u043a\u0430\u0434\u0440\u0430 \u043d\u0435\u0442 \u0437\u0430 250 \u043c\u0441 \u2014 \u043f\u0440\u043e\u044f\u0432\u043b\u0435\u043d\u0430, \u043c\u0435\u0441\u0442\u043e \u043e\u043a\u043d\u0430 \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u043e \u0437\u0430\u043d\u043e\u0432\u043e (" + string2 + ")");
                        ErrorReporter.reportStep(string2, "CardNotDrawn");
                        // Posts a task runnable with code 12, carrying the panel and the tagged
                        // string, 750 ms later.
                        handler.postDelayed(new app.library.TaskRunnable(lookupPanel, 12, string2), 750L);
                    }
                }
                return;
            }
            case 2: {
                PlayerActivity playerActivity = (PlayerActivity) this.target;
                String string = (String) this.extra;
                String string3 = (String) this.payload;
                // In this kind the `handler` slot holds the `List` of cues.
                List list = (List) this.handler;
                try {
                    // Writes to the file held by the activity's `engineSource`. Any failure,
                    // including in `getValue`, is swallowed, so a failed save leaves no trace.
                    LensManager.writeCueFile(LensManager.SUBTITLE_CACHE, (File) playerActivity.engineSource.getValue(), string, new Saved(string3, list, true));
                } catch (Throwable throwable) {
                }
                return;
            }
            case 3: {
                // check the web part and the app for updates, then report the result on the main thread
                UpdateManager updateManager = (UpdateManager) this.target;
                Handler handler = updateManager.mainHandler;
                MainActivity mainActivity = updateManager.activity;
                // Three callbacks, all posted on the main handler. The first gets a forced release
                // when the state is below the minimum version. The second gets an available
                // release. The third gets a message when there is no release.
                Function1 function13 = (Function1) this.extra;
                Function1 function12 = (Function1) this.payload;
                Function1 function1 = (Function1) this.handler;
                ApkBlock apkBlock;
                try {
                    // A failure here is only logged and treated as having no web release block, so
                    // the endpoint check below still runs.
                    apkBlock = WebOta.INSTANCE.runUpdate(mainActivity);
                } catch (Throwable throwable) {
                    Log.i("NmnUpdate", "\u043c\u0430\u043d\u0438\u0444\u0435\u0441\u0442 \u0432\u0435\u0431-\u0447\u0430\u0441\u0442\u0438 \u043d\u0435 \u043f\u0440\u043e\u0432\u0435\u0440\u0435\u043d: ".concat(throwable.getClass().getSimpleName()));
                    apkBlock = null;
                }
                Endpoint endpoint;
                try {
                    // A failure leaves `endpoint` null. If the web step also failed, that is what
                    // later selects the "no answer" message.
                    endpoint = UpdateManager.fetchUpdateConfig();
                } catch (Exception exception) {
                    Log.i("NmnUpdate", "\u043f\u0440\u043e\u0432\u0435\u0440\u043a\u0430 \u043e\u0431\u043d\u043e\u0432\u043b\u0435\u043d\u0438\u044f \u043d\u0435 \u0443\u0434\u0430\u043b\u0430\u0441\u044c (\u044d\u0442\u043e \u043d\u043e\u0440\u043c\u0430\u043b\u044c\u043d\u043e): " + exception.getMessage());
                    endpoint = null;
                }
                // With a fetched config, the endpoint is written into the OTA state through
                // `ContinuationRouter` kind 12, ignoring errors. Its `ytAdBlock` flag is then
                // passed with key `br_yt_ads` to `i_2.u` on the primary preferences.
                if (endpoint != null) {
                    try {
                        WebOta.updateStateLocked(mainActivity, new ContinuationRouter(12, endpoint));
                    } catch (Throwable throwable) {
                    }
                    AppController prefs = updateManager.prefs;
                    boolean ytAdBlock = endpoint.ytAdBlock;
                    i_2.u((SharedPreferences) prefs.primary, "br_yt_ads", ytAdBlock);
                }
                ReleaseInfo releaseInfo;
                // The web release is kept only when `isRemoteNewer` reports its version newer than
                // the built-in 1.30.0. Otherwise it becomes null.
                if (apkBlock == null || !TimerHelper.isRemoteNewer((releaseInfo = new ReleaseInfo(apkBlock)).version, "1.30.0")) {
                    releaseInfo = null;
                }
                boolean bl = false;
                try {
                    // Stays false if loading the state throws. It ends up as the last argument of
                    // the endpoint release.
                    bl = WebOta.loadState(mainActivity).serials.isEmpty();
                } catch (Throwable throwable) {
                }
                ReleaseInfo appRelease;
                // Turns the endpoint's release into `appRelease` only when it is newer than
                // 1.30.0, copying its fields and adding the serials flag.
                if (endpoint != null) {
                    ReleaseInfo release = endpoint.release;
                    if (release != null) {
                        if (!TimerHelper.isRemoteNewer(release.version, "1.30.0")) {
                            release = null;
                        }
                        if (release != null) {
                            String version = release.version;
                            List urls = release.urls;
                            String sha256 = release.sha256;
                            long l = release.size;
                            Intrinsics.checkNotNullParameter(version, "version");
                            Intrinsics.checkNotNullParameter(urls, "urls");
                            Intrinsics.checkNotNullParameter(sha256, "sha256");
                            appRelease = new ReleaseInfo(version, urls, sha256, l, bl);
                        } else {
                            appRelease = null;
                        }
                    } else {
                        appRelease = null;
                    }
                } else {
                    appRelease = null;
                }
                // `&&` binds tighter than `||`. The endpoint release replaces the web one when
                // there is no web release, or when both exist and the endpoint version is newer.
                // For example, web 1.31.0 and endpoint 1.32.0 selects the endpoint release,
                // assuming `isRemoteNewer` says so. With no web release, the result is
                // `appRelease`, which may itself be null.
                if (releaseInfo != null && appRelease != null && TimerHelper.isRemoteNewer(appRelease.version, releaseInfo.version) || releaseInfo == null) {
                    releaseInfo = appRelease;
                }
                String message;
                // The "try later" message is chosen only when both the web step and the config
                // fetch failed.
                if (apkBlock == null && endpoint == null) {
                    message = mainActivity.getString(R.string.up_sayt_ne_otvetil_poprobuyte_pozzhe);
                } else {
                    message = null;
                }
                if (releaseInfo != null) {
                    try {
                        // Records the chosen release in the OTA state through `ContinuationRouter`
                        // kind 13, ignoring failures.
                        WebOta.updateStateLocked(mainActivity, new ContinuationRouter(13, releaseInfo));
                    } catch (Throwable throwable) {
                    }
                }
                OtaState otaState;
                try {
                    // Reloads the state after the writes above, so the minimum-version check sees
                    // them. A load failure skips the forced path entirely.
                    otaState = WebOta.loadState(mainActivity);
                } catch (Throwable throwable) {
                    otaState = null;
                }
                if (otaState != null) {
                    if (OtaConfigs.isBelowMinVersion(otaState.apkMinSigned, otaState.apkMinEndpoint)) {
                        ReleaseInfo forced;
                        if (releaseInfo == null) {
                            ApkBlock apkRelease = otaState.apkRelease;
                            // When no release was chosen, this falls back to the release block
                            // stored in the state. `forced` may still be null and is posted as is.
                            forced = apkRelease != null ? new ReleaseInfo(apkRelease) : null;
                        } else {
                            forced = releaseInfo;
                        }
                        handler.post(new ActionRunnable(function13, forced, 0));
                    }
                }
                Context applicationContext = mainActivity.getApplicationContext();
                // Runs the pending-report task (kind 2) on `ErrorReporter`'s executor with the application
                // context, whatever the outcome.
                ErrorReporter.executor.execute(new app.core.ApiClient(applicationContext, 2));
                // Exactly one of these two callbacks is posted: the release callback, or the
                // message callback.
                if (releaseInfo != null) {
                    handler.post(new ActionRunnable(function12, releaseInfo, 1));
                } else {
                    if (message == null) {
                        // With no release and no failure message, the message is the "latest
                        // version" string formatted with 1.30.0.
                        message = mainActivity.getString(R.string.up_u_vas_poslednyaya_versiya, "1.30.0");
                        Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                    }
                    handler.post(new app.library.TaskRunnable(function1, 24, message));
                }
                return;
            }
            default: {
                // release the track; the last pending release shuts the release executor down
                AudioTrack audioTrack = (AudioTrack) this.target;
                x0.k_2 listener = (x0.k_2) this.extra;
                Handler handler = (Handler) this.handler;
                j1.c trackConfig = (j1.c) this.payload;
                try {
                    // Flush comes before release. The `finally` block still notifies the listener
                    // and decrements the counter if either call throws.
                    audioTrack.flush();
                    audioTrack.release();
                } finally {
                    // Posts to the listener only while the handler's looper thread is still alive,
                    // so nothing is queued on a thread that has ended.
                    if (listener != null && handler.getLooper().getThread().isAlive()) {
                        handler.post(new IndexedRunnable(listener, 11, trackConfig));
                    }
                    synchronized (AudioTrackSink.releaseLock) {
                        // The counter is read and changed only under `releaseLock`. The release
                        // that brings it to zero shuts the shared executor down and sets the field
                        // to null, so anyone scheduling a later release finds no executor there.
                        if (--AudioTrackSink.pendingReleaseCount == 0) {
                            AudioTrackSink.releaseExecutor.shutdown();
                            AudioTrackSink.releaseExecutor = null;
                        }
                    }
                }
                return;
            }
        }
    }
}
