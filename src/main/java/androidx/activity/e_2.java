/*
 * Packs twenty distinct UI, playback and media-cleanup jobs into one Runnable, so each can be
 * posted to a handler, view or executor. The constructor records a task id and a target, and run()
 * casts the target and performs that job. Several branches repost the same instance (auto-scroll,
 * the mini timer, the next-episode check), so one object keeps firing until its own stop condition
 * holds. Other branches release resources, count down a latch under a lock, or swallow one known
 * exception. The secondary constructors pin the task id to 16 or 19.
 */
package androidx.activity;

import android.animation.ValueAnimator;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.emoji2.text.w_2;
import androidx.fragment.app.b0_2;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.bridge.AppController;
import app.bridge.OcrCache;
import app.tasks.ResultCallback;
import app.client.ClientRecord;
import connection.ConnectionHandler;
import connection.ConnectionListener;
import app.core.BaseActivity;
import app.common.ErrorDetail;
import execution.JobQueue;
import fun.garvevia.app.PlayerActivity;
import kotlin.jvm.internal.Intrinsics;
import library.SampleBuffer;
import library.SourcePeriod;
import loader.ReleaseCallback;
import parsing.Parser;
import queries.QueryConstants;
import app.api.ApiRequest;
import app.script.DocumentScript;
import scroll.AutoScroller;
import scroll.ScrollRamp;
import scrollbar.FastScrollBar;
import tasks.CompletionTask;
import app.ui.GateState;
import app.ui.Item;
import app.ui.MiniTimerView;
import app.ui.NextEpisodeController;
import ui.PdfCatalog;
import app.ui.PlaybackEngine;
import app.ui.TargetAdapter;
import app.widget.OverflowPresenter;
import widget.ReportOrder;

import java.util.WeakHashMap;
import java.util.concurrent.CountDownLatch;

/** Runnable that performs one of several small tasks, selected by the task id given at construction. */
public final class e_2 implements Runnable {
    public final int f;
    public final Object g;

    public e_2(int task, Object obj) {
        this.f = task;
        this.g = obj;
    }

    public e_2(ConnectionHandler connectionHandler, ResultCallback callback) {
        this.f = 16;
        this.g = callback;
    }

    /**
     * Pins task 19, which reaches the default branch.
     */
    public e_2(PdfCatalog pdfCatalog, int mode) {
        this.f = 19;
        this.g = pdfCatalog;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int task = this.f;
        Object obj = this.g;
        switch (task) {
            case 0: {
                BaseActivity baseActivity = (BaseActivity) obj;
                try {
                    k_2.m(baseActivity);
                    return;
                } catch (IllegalStateException e3) {
                    // Only the IllegalStateException raised after onSaveInstanceState is
                    // swallowed, matched by its exact message text; any other
                    // IllegalStateException propagates.
                    if (!TextUtils.equals(e3.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        throw e3;
                    }
                    return;
                }
            }
            case 1: {
                androidx.fragment.app.j_2 j_2Var = (androidx.fragment.app.j_2) obj;
                j_2Var.X.onDismiss(j_2Var.f0);
                return;
            }
            case 2:
                ((b0_2) obj).y(true);
                return;
            case 3: {
                AutoScroller autoScroller = (AutoScroller) obj;
                ReportOrder reportOrder = autoScroller.target;
                ScrollRamp scrollRamp = autoScroller.ramp;
                // The scroller works only while animating is set; when it is clear the runnable
                // returns without reposting, which ends the loop.
                if (autoScroller.animating) {
                    // A pending reset restarts the ramp at the current animation time, with no
                    // stop time yet (-1) and stopValue 0.5.
                    if (autoScroller.needsReset) {
                        autoScroller.needsReset = false;
                        long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                        scrollRamp.startTime = currentAnimationTimeMillis;
                        scrollRamp.stopTime = -1L;
                        scrollRamp.lastTime = currentAnimationTimeMillis;
                        scrollRamp.stopValue = 0.5f;
                    }
                    // Stops once the ramp is past its stop time plus the ramp-down period, or when
                    // the list can no longer scroll; clearing animating keeps later posts from
                    // doing anything.
                    if ((scrollRamp.stopTime > 0 && AnimationUtils.currentAnimationTimeMillis() > scrollRamp.stopTime + scrollRamp.rampDown) || !autoScroller.canScroll()) {
                        autoScroller.animating = false;
                        return;
                    }
                    // A requested cancel sends one synthetic touch event, built at the current
                    // uptime, to the target and then recycles it; the flag is cleared first, so
                    // this happens once per request.
                    if (autoScroller.needsCancel) {
                        autoScroller.needsCancel = false;
                        long uptimeMillis = SystemClock.uptimeMillis();
                        MotionEvent obtain = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                        reportOrder.onTouchEvent(obtain);
                        obtain.recycle();
                    }
                    // A lastTime of 0 means the ramp was never started, and the elapsed time below
                    // would then be meaningless.
                    if (scrollRamp.lastTime == 0) {
                        throw new RuntimeException("Cannot compute scroll delta before calling start()");
                    }
                    long currentAnimationTimeMillis2 = AnimationUtils.currentAnimationTimeMillis();
                    float value = scrollRamp.valueAt(currentAnimationTimeMillis2);
                    long elapsed = currentAnimationTimeMillis2 - scrollRamp.lastTime;
                    scrollRamp.lastTime = currentAnimationTimeMillis2;
                    // The factor 4v - 4v² is 0 at v=0 and v=1 and peaks at 1 when v=0.5. For
                    // example, 16 ms elapsed, v=0.5 and velocity 2 give a delta of 32, truncated
                    // toward zero by the int cast.
                    int delta = (int) (elapsed * (value * 4.0f + -4.0f * value * value) * scrollRamp.velocity);
                    autoScroller.list.scrollListBy(delta);
                    WeakHashMap weakHashMap = b0.m0_2.a;
                    // Reposts itself for the next animation frame, so the loop stays alive until
                    // the stop test above ends it.
                    reportOrder.postOnAnimation(this);
                    return;
                }
                return;
            }
            case 4: {
                SourcePeriod sourcePeriod = (SourcePeriod) ((ReleaseCallback) obj);
                // Each buffer is reset. A held session is released with the buffer's events before
                // the session and its format are nulled, so a second run finds nothing to release.
                for (SampleBuffer sampleBuffer : sourcePeriod.buffers) {
                    sampleBuffer.reset(true);
                    TargetAdapter targetAdapter = sampleBuffer.session;
                    if (targetAdapter != null) {
                        targetAdapter.release(sampleBuffer.sessionEvents);
                        sampleBuffer.session = null;
                        sampleBuffer.sessionFormat = null;
                    }
                }
                OcrCache ocrCache = sourcePeriod.cache;
                Parser parser = (Parser) ocrCache.parser;
                // The parser is released and cleared only if present; the cache source is nulled
                // whether or not a parser existed.
                if (parser != null) {
                    parser.release();
                    ocrCache.parser = null;
                }
                ocrCache.source = null;
                return;
            }
            case 5:
                // Exceptions from the wrapped runnable are logged under the
                // TransportRuntime.Executor tag rather than propagated to the running thread.
                try {
                    ((Runnable) obj).run();
                    return;
                } catch (Exception e7) {
                    Log.e("TransportRuntime." + "Executor", "Background execution failure.", e7);
                    return;
                }
            case 6: {
                ReportOrder reportOrder2 = (ReportOrder) obj;
                // The pending reference is cleared before the drawable state is refreshed.
                reportOrder2.pendingTask = null;
                reportOrder2.drawableStateChanged();
                return;
            }
            case 7: {
                SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) obj;
                // The keyboard is requested only when k is true, and k is then reset to false, so
                // a repeated post does nothing.
                if (searchAutoComplete.k) {
                    ((InputMethodManager) searchAutoComplete.getContext().getSystemService("input_method")).showSoftInput(searchAutoComplete, 0);
                    searchAutoComplete.k = false;
                    return;
                }
                return;
            }
            case 8: {
                // Each link from toolbar to menu view to presenter may be null; the overflow is
                // hidden only when both exist.
                ActionMenuView actionMenuView = ((Toolbar) obj).f;
                if (actionMenuView != null) {
                    OverflowPresenter overflowPresenter = (OverflowPresenter) actionMenuView.y;
                    if (overflowPresenter != null) {
                        overflowPresenter.hideOverflow();
                        return;
                    }
                    return;
                }
                return;
            }
            case 9: {
                w_2 w_2Var = (w_2) obj;
                QueryConstants queryConstants = (QueryConstants) ((JobQueue) w_2Var.j);
                // Hands a new DocumentScript wrapping the w_2 instance to its job queue instead of
                // doing the work on this thread.
                queryConstants.submit(new DocumentScript(w_2Var));
                return;
            }
            case 10:
                // The countdown happens while the task's lock is held and releases whatever waits
                // on the script's latch.
                synchronized (((CompletionTask) obj).lock) {
                    DocumentScript documentScript = (DocumentScript) ((CompletionTask) obj).script;
                    ((CountDownLatch) documentScript.payload).countDown();
                }
                return;
            case 11: {
                MiniTimerView miniTimerView = (MiniTimerView) obj;
                miniTimerView.updateState();
                // Reposts itself every 500 ms while getVisibility() returns 0; any other
                // visibility stops the loop until something posts it again.
                if (miniTimerView.getVisibility() == 0) {
                    miniTimerView.handler.postDelayed(this, 500L);
                    return;
                }
                return;
            }
            case 12: {
                NextEpisodeController nextEpisodeController = (NextEpisodeController) obj;
                AppController appController = nextEpisodeController.host;
                // Nothing happens unless a next-episode step is pending.
                if (nextEpisodeController.pending != null) {
                    PlaybackEngine playbackEngine = ((PlayerActivity) appController.primary).engine;
                    if (playbackEngine == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("engine");
                        throw null;
                    }
                    // Before the timestamp minus one second, the gate is forced to НЕТ. For
                    // example, with timestamp 60000 and position 58500 (below 59000),
                    // decideNextAction is skipped.
                    GateState decideNextAction = playbackEngine.positionMs() < nextEpisodeController.timestamp + (-1000) ? GateState.НЕТ : nextEpisodeController.decideNextAction();
                    int ordinal = decideNextAction.ordinal();
                    // Ordinal 0 cancels the pending step; 1 rechecks after 5000 ms; 2 cancels,
                    // then opens the next episode if one is found; any other ordinal throws.
                    if (ordinal == 0) {
                        nextEpisodeController.cancelPending();
                        return;
                    }
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            throw new kotlin.NoWhenBranchMatchedException();
                        }
                        nextEpisodeController.cancelPending();
                        Item findNextEpisode = appController.findNextEpisode();
                        if (findNextEpisode != null) {
                            ((PlayerActivity) appController.primary).openUri(Uri.parse(findNextEpisode.uri), false);
                            return;
                        }
                        return;
                    }
                    ((PlayerActivity) appController.primary).mainHandler.postDelayed(this, 5000L);
                    return;
                }
                return;
            }
            case 13: {
                ClientRecord clientRecord = (ClientRecord) obj;
                clientRecord.refresh();
                return;
            }
            case 14: {
                ApiRequest apiRequest = ((ClientRecord) ((PdfCatalog) obj).target).request;
                // The disconnect reason names the request's runtime class.
                apiRequest.disconnect(apiRequest.getClass().getName() + " disconnecting because it was signed out.");
                return;
            }
            case 15: {
                ConnectionListener connectionListener = (ConnectionListener) obj;
                connectionListener.listener.onError(new ErrorDetail(4));
                return;
            }
            case 16:
                throw null;
            case 17: {
                FastScrollBar fastScrollBar = (FastScrollBar) obj;
                ValueAnimator valueAnimator = fastScrollBar.fadeAnimator;
                int state = fastScrollBar.animationState;
                // State 1 cancels the running animator before fading; state 2 fades directly;
                // every other state is left untouched.
                if (state == 1) {
                    valueAnimator.cancel();
                } else if (state != 2) {
                    return;
                }
                // State 3 is set before the fade runs from the current animated value down to 0
                // over 500 ms.
                fastScrollBar.animationState = 3;
                valueAnimator.setFloatValues(((Float) valueAnimator.getAnimatedValue()).floatValue(), 0.0f);
                valueAnimator.setDuration(500);
                valueAnimator.start();
                return;
            }
            case 18: {
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) obj;
                staggeredGridLayoutManager.v0();
                return;
            }
            default: {
                Object target = ((PdfCatalog) obj).target;
                return;
            }
        }
    }
}
