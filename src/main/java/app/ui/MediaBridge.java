/*
 * Connects a media player running in a page inside a WebView to a NotificationController. Page
 * script reports its state by calling update and stop through the JavaScript interface, and both
 * calls only take effect while lastUrl is a podcast path under baseUrl. An accepted update becomes
 * a PlaybackState2, which the getters read for the title, subtitle, playing flag, duration and an
 * extrapolated position. Controller commands travel back to the page as CustomEvents evaluated in
 * it, and unregister tears down the receiver and the state on the main thread.
 */
package app.ui;

import android.app.PendingIntent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.activity.b_2;
import app.core.ActionReceiver;
import app.library.TaskRunnable;
import app.util.RangeCoercionKt;
import fun.garvevia.app.BgPlaybackService;
import fun.garvevia.app.R;
import fun.garvevia.app.SiteActivity;

import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import org.json.JSONObject;

public final class MediaBridge implements NotificationController {
    public final SiteActivity activity;
    public final WebView webView;
    public final String baseUrl;
    public final SiteSessionTask callbacks;
    /**
     * Bound to the main looper so that work arriving on the JavaScript bridge thread can be moved
     * onto the UI thread, where the state and the WebView are touched.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Volatile so that the JavaScript bridge thread, which calls update and stop, sees the latest
     * value written from any thread.
     */
    public volatile String lastUrl;
    /**
     * Holds the latest accepted page state. It is null before the first accepted update and after
     * unregister, and every getter treats null as nothing playing.
     */
    public PlaybackState2 state;
    public long stateStartMs;
    /**
     * Guards unregister so that the receiver is unregistered and playback is released only once
     * per registration.
     */
    public boolean registered;
    public boolean ready;

    public final ActionReceiver receiver = new ActionReceiver(2, this);
    public final Lazy pendingIntent = LazyKt.lazy(new b_2(8, this));

    public MediaBridge(SiteActivity siteActivity, WebView webView, String str, SiteSessionTask bVar) {
        this.activity = siteActivity;
        this.webView = webView;
        this.baseUrl = str;
        this.callbacks = bVar;
    }

    @Override
    public final String getTitle() {
        String str;
        PlaybackState2 playbackState = this.state;
        if (playbackState == null || (str = playbackState.title) == null) {
            str = "";
        }
        // A missing or blank title falls back to the player_label string resource, so the returned
        // title is never empty.
        return StringsKt.isBlank(str)
                ? LocaleResources.get(R.string.player_label)
                : str;
    }

    @Override
    public final String getSubtitle() {
        String str;
        PlaybackState2 playbackState = this.state;
        // Returns null rather than a blank string when there is no artist, so a caller can leave
        // the subtitle line out.
        if (playbackState == null || (str = playbackState.artist) == null || StringsKt.isBlank(str)) {
            return null;
        }
        return str;
    }

    @Override
    public final boolean isActive() {
        PlaybackState2 playbackState = this.state;
        return playbackState != null && playbackState.playing;
    }

    @Override
    public final long getPriority() {
        PlaybackState2 playbackState = this.state;
        // Reports the page's durationMs, or 0 while no state has arrived.
        if (playbackState != null) {
            return playbackState.durationMs;
        }
        return 0L;
    }

    @Override
    public final long getLastUpdated() {
        PlaybackState2 playbackState = this.state;
        if (playbackState == null) {
            return 0L;
        }
        Set<String> set = MediaUtils.mediaActions;
        long j = this.stateStartMs;
        // Extrapolates the position: while playing, the time elapsed since stateStartMs is added
        // to positionMs, with a negative gap counted as zero, and the sum is capped at durationMs
        // when the duration is positive. Example: positionMs 10000, stateStartMs 5000 and now 8000
        // give 13000; with durationMs 12000 the result is 12000, and with durationMs 0 it stays
        // 13000.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        long j2 = playbackState.positionMs;
        if (playbackState.playing) {
            long j3 = elapsedRealtime - j;
            if (j3 < 0) {
                j3 = 0;
            }
            j2 += j3;
        }
        long j4 = playbackState.durationMs;
        return (j4 <= 0 || j2 <= j4)
                ? j2
                : j4;
    }

    @Override
    public final void setLastUpdated(long j) {
        // Seeking is left to the page: a 'seek' event carries the requested position, which
        // dispatchMediaAction clamps.
        dispatchMediaAction("seek", Long.valueOf(j));
    }

    @Override
    public final PendingIntent getContentIntent() {
        // The PendingIntent comes from the holder's value; a null value fails the Intrinsics check
        // instead of being returned.
        Object value = this.pendingIntent.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (PendingIntent) value;
    }

    @Override
    public final void dismiss() {
        // Sends the page a 'play' event. Nothing changes here until the page reports back through
        // update.
        dispatchMediaAction("play", null);
    }

    @Override
    public final void refresh() {
        // Sends the page a 'pause' event in the same way.
        dispatchMediaAction("pause", null);
    }

    @Override
    public final void setPriority(int i) {
        // Any negative value selects 'prev'; zero or any positive value selects 'next'.
        dispatchMediaAction(
                i < 0 ? "prev" : "next", null);
    }

    /**
     * Called by page script on a WebView bridge thread, not the UI thread. Calls outside a podcast
     * path are ignored, and payloads that are null, longer than 4096 characters or not valid JSON
     * are dropped without touching the state.
     */
    @JavascriptInterface
    public final void update(String str) {
        PlaybackState2 newState;
        Set<String> set = MediaUtils.mediaActions;
        if (MediaUtils.isPodcastPath(this.lastUrl, this.baseUrl)) {
            if (str == null || str.length() > 4096) {
                newState = null;
            } else {
                JSONObject object;
                try {
                    object = new JSONObject(str);
                } catch (Exception unused) {
                    return;
                }
                Object playingValue = object.opt("playing");
                // Only a real JSON boolean counts. A string such as "true" or a number leaves
                // playing unset, so the update is dropped.
                Boolean playingBoolean = (Boolean) (playingValue instanceof Boolean ? playingValue : null);
                if (playingBoolean == null) {
                    // Without a "playing" flag the update is ignored
                    newState = null;
                } else {
                    boolean booleanValue = playingBoolean;
                    String trim = MediaUtils.optTrimmedString(object, "title");
                    String trim2 = MediaUtils.optTrimmedString(object, "artist");
                    long maxLen = MediaUtils.optDuration(object, "positionMs");
                    long maxLen2 = MediaUtils.optDuration(object, "durationMs");
                    Object canPrevValue = object.opt("canPrev");
                    Boolean canPrevBoolean = (Boolean) (canPrevValue instanceof Boolean ? canPrevValue : null);
                    // canPrev and canNext default to false unless the JSON holds an actual
                    // boolean.
                    boolean canPrevBool = canPrevBoolean == null
                            ? false
                            : canPrevBoolean;
                    Object canNextValue = object.opt("canNext");
                    Boolean canNextBoolean = (Boolean) (canNextValue instanceof Boolean ? canNextValue : null);
                    newState = new PlaybackState2(trim, trim2, booleanValue, maxLen, maxLen2, canPrevBool,
                            canNextBoolean != null ? canNextBoolean.booleanValue() : false);
                }
            }
            if (newState != null) {
                // The new state is applied through a task posted to the main-looper handler, which
                // keeps state changes off the bridge thread.
                this.handler.post(new TaskRunnable(this, 27, newState));
            }
        }
    }

    /**
     * Like update, acts only on a podcast path and defers its work to the main thread.
     */
    @JavascriptInterface
    public final void stop() {
        Set<String> set = MediaUtils.mediaActions;
        if (MediaUtils.isPodcastPath(this.lastUrl, this.baseUrl)) {
            this.handler.post(new CallbackRunner(this, 1));
        }
    }

    /**
     * Builds a script that dispatches a 'garvevia-media' CustomEvent on window. Action names not
     * in mediaActions produce no script at all, so only listed names are spliced into the
     * JavaScript text. A position, when given, is clamped to 0..172800000 ms (48 hours); for
     * example, 'seek' with -500 yields detail {action:'seek',positionMs:0}.
     */
    public final void dispatchMediaAction(String str, Long l) {
        String action = null;
        if (!MediaUtils.mediaActions.contains(str)) {
            action = null;
        } else {
            String positionMs;
            if (l != null) {
                long j = l.longValue();
                long maxLen = 172800000;
                positionMs = ",positionMs:" + RangeCoercionKt.coerceIn(j, 0, maxLen);
            } else {
                positionMs = null;
            }
            action = "window.dispatchEvent(new CustomEvent('garvevia-media',{detail:{"
                    + "action:'" + str + "'" + (positionMs == null ? "" : positionMs) + "}}))";
        }
        if (action != null) {
            // No result callback is passed, so any value the script returns is ignored.
            this.webView.evaluateJavascript(action, null);
        }
    }

    /**
     * Does its work only on the main thread. From any other thread it posts a CallbackRunner to
     * the main handler and returns at once.
     */
    public final void unregister() {
        Looper currentLooper = Looper.myLooper();
        if (Intrinsics.areEqual(currentLooper, Looper.getMainLooper())) {
            if (!this.registered) return;
            this.registered = false;
            SiteActivity activity = this.activity;
            // Any failure from unregisterReceiver is swallowed, so clearing the state and
            // releasing playback still happen.
            try {
                activity.unregisterReceiver(this.receiver);
            } catch (Throwable th) {
            }
            // State is cleared before releasePlayback, so during the release the getters report
            // nothing playing and zero for the duration and position.
            this.state = null;
            NotificationController previousPlayer = BgPlaybackService.player;
            AudioPlayer.releasePlayback(activity, this);
        } else {
            this.handler.post(new CallbackRunner(this, 0));
        }
    }
}
