/*
 * Holds audio focus for a limited time, with all work on the main looper. requestFocusFor sets a
 * deadline in the shared state, requests focus only when no period is already active, and arms
 * releaseTask. extendTimeout pulls that deadline closer. rescheduleRelease reposts releaseTask for
 * whatever time is left. Every member is static, so state, appContext and focusRequest are shared
 * by all callers.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import app.bridge.AppController;
import app.core.PlayerRef;
import app.tasks.ResetTask;
import kotlin.jvm.internal.Intrinsics;

public abstract class AudioFocusHelper {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final PlayerRef state = new PlayerRef();
    public static Context appContext;
    public static AudioFocusRequest focusRequest;

    public static final AudioAttributes attributes;

    static {
        AudioAttributes attributesBuild = new AudioAttributes.Builder().setUsage(1).setContentType(1).build();
        Intrinsics.checkNotNullExpressionValue(attributesBuild, "build(...)");
        attributes = attributesBuild;
    }
    public static final ResetTask releaseTask = new ResetTask(6);

    public static void requestFocusFor(Context context, long durationMs) {
        // A true "music_keep" preference skips everything: no state change, no focus request and
        // no release scheduling.
        if (((SharedPreferences) new AppController(context, 26).primary).getBoolean("music_keep", false)) {
            return;
        }
        // The application context is stored rather than the caller's, because it is kept and used
        // later to look up the audio service.
        appContext = context.getApplicationContext();
        long uptimeMillis = SystemClock.uptimeMillis();
        PlayerRef playerRef = state;
        // wasActive decides whether focus must be requested; while a period is already active,
        // only the deadline moves.
        boolean wasActive = playerRef.active;
        playerRef.active = true;

        // Durations outside 1..300000 ms fall back to 15 s, or are capped at 5 min
        boolean goodFeelingLonger = 1 <= durationMs && durationMs < 300001;
        // Trace: 10000 becomes 12000, 400000 becomes 302000, and 0 or a negative value becomes
        // 17000; every branch adds 2000 ms.
        if (goodFeelingLonger) {
            durationMs += 2000;
        } else {
            long baseDuration = (durationMs > 300000) ? 300000 : 15000;
            durationMs = baseDuration + 2000;
        }
        // The deadline is overwritten, not maxed, so a later call with a shorter duration brings
        // release forward. Example: 10000 ms at uptime 50000 gives 62000.
        playerRef.deadline = durationMs + uptimeMillis;

        if (!wasActive) {
            Object systemServiceObj;
            Context focusContext = appContext;
            AudioManager audioManager = null;
            if (focusContext != null) {
                systemServiceObj = focusContext.getSystemService("audio");
            } else {
                systemServiceObj = null;
            }

            // A null context or an unexpected service object both end as null, and the method then
            // returns before building a request or scheduling release.
            if (!(systemServiceObj instanceof AudioManager)) {
                systemServiceObj = null;
            }
            audioManager = (AudioManager) systemServiceObj;

            if (audioManager == null) {
                return;
            }

            AudioFocusRequest audioFocusRequest = new AudioFocusRequest.Builder(3).
                setAudioAttributes(attributes).
                setOnAudioFocusChangeListener(
                    new AudioFocusListener()
                    , handler).build();

            focusRequest = audioFocusRequest;

            Log.i("NmnFocus", "фокус с приглушением: " + audioManager.requestAudioFocus(audioFocusRequest));
        }

        // Reached on every path that sets a deadline and has an audio service, so a moved deadline
        // always reposts the release.
        rescheduleRelease();
    }

    public static void extendTimeout() {
        long uptimeMillis = SystemClock.uptimeMillis();
        PlayerRef playerRef = state;
        if (playerRef.active) {
            // The deadline can only move earlier here, to at most 1500 ms from now. Example:
            // deadline 62000 at uptime 55000 becomes 56500; at uptime 61000 it stays 62000.
            playerRef.deadline = Math.min(playerRef.deadline, uptimeMillis + 1500);
        }
        rescheduleRelease();
    }

    public static void rescheduleRelease() {
        Handler handler = AudioFocusHelper.handler;
        ResetTask releaseTask = AudioFocusHelper.releaseTask;
        // Removing first keeps at most one releaseTask pending; when state is inactive, nothing is
        // reposted, so this also cancels it.
        handler.removeCallbacks(releaseTask);
        PlayerRef state = AudioFocusHelper.state;
        if (state.active) {
            PlayerRef playerRef = state;
            // An overdue deadline is clamped to a 0 ms delay, so the task runs as soon as the
            // looper reaches it.
            handler.postDelayed(releaseTask, Math.max(0L, playerRef.deadline - SystemClock.uptimeMillis()));
        }
    }

    /**
     * Gives the focus back at once: the pending release is dropped, the held period ends and the
     * focus request, if any, is abandoned.
     */
    public static void release() {
        handler.removeCallbacks(releaseTask);
        PlayerRef playerRef = state;
        boolean wasHeld = playerRef.active;
        playerRef.active = false;
        AudioFocusRequest request = focusRequest;
        if (!wasHeld || request == null) {
            return;
        }
        focusRequest = null;
        Context context = appContext;
        Object service = context != null ? context.getSystemService("audio") : null;
        if (service instanceof AudioManager) {
            ((AudioManager) service).abandonAudioFocusRequest(request);
        }
    }
}
