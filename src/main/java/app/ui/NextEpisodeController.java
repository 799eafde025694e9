/*
 * Decides what to do about the next episode from preferences and visible UI, and withdraws a
 * pending next-up item. Both work through the host's PlayerActivity.
 */
package app.ui;

import android.content.SharedPreferences;

import app.bridge.AppController;
import fun.garvevia.app.PlayerActivity;
import kotlin.jvm.internal.Intrinsics;

public final class NextEpisodeController {

    public Item pending;
    public long timestamp;
    public final AppController host;
    public final androidx.activity.e_2 dismissTask;

    public NextEpisodeController(AppController hostView) {
        this.host = hostView;
        this.dismissTask = new androidx.activity.e_2(12, this);
    }

    public final void cancelPending() {
        // Without a pending item this is a no-op.
        if (this.pending == null) {
            return;
        }
        this.pending = null;
        AppController host = this.host;
        ((PlayerActivity) host.primary).mainHandler.removeCallbacks(this.dismissTask);
        host.showNextUp(null);
    }

    public final GateState decideNextAction() {
        PlayerActivity activity = (PlayerActivity) this.host.primary;
        SharedPreferences prefs = activity.getPrefs();
        boolean nextEpisode = prefs.getBoolean("next_episode", true);
        SleepTimer touchGate = activity.сон;
        if (touchGate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("\u0441\u043e\u043d");
            throw null;
        }
        boolean gated = touchGate.state.get() != null;
        boolean looping = activity.loopCue != null;
        boolean busy = activity.activeSheet != null || activity.overlayHost != null || activity.tapPopup.isShowing();
        // НЕТ wins when the next_episode preference (default true) is off, the touch gate holds a
        // state, or a loop cue is set. Otherwise an open sheet, an overlay or a showing tap popup
        // gives ЖДАТЬ, and a free screen gives ОТКРЫТЬ.
        if (nextEpisode && !gated && !looping) {
            if (busy) {
                return GateState.ЖДАТЬ;
            }
            return GateState.ОТКРЫТЬ;
        }
        return GateState.НЕТ;
    }
}
