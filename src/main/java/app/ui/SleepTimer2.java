/*
 * Drives the screen side of the sleep timer for a SleepController host. It shows a remaining-time
 * chip. When the timer ends, it releases the lock and drops keep-screen-on; for overlay stop
 * methods it also dims the window to brightness 0 behind a curtain and may start SleepLockService.
 * restoreBrightness undoes the dimming. reset clears the countdown, the tick callbacks, the
 * receiver and the notification. The methods reach the activity by casting host.host to
 * SleepTimer.
 */
package app.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import app.bridge.MessageRunnable;
import fun.garvevia.app.R;
import fun.garvevia.app.SleepLockService;

public final class SleepTimer2 {
    @NonNull public final SleepController host;
    public StopMethod state;
    public Countdown timer;
    public RefreshTask dialog;
    public boolean started;
    public boolean pendingFinish;
    public boolean keepScreenOn;
    public boolean timerRunning;
    public long startedAt;
    public int mode;
    public Float savedBrightness;

    public SleepTimer2(@NonNull SleepController host) {
        this.host = host;
        this.state = StopMethod.СТОП;
        // The two tick callbacks are created once, so cancelCallback can later remove exactly
        // these instances.
        this.onListener = new TickRunnable(this, 1);
        this.offListener = new TickRunnable(this, 0);
    }

    public final TickRunnable onListener;
    public final TickRunnable offListener;

    public final void restoreBrightness() {
        SleepTimer st = (SleepTimer) host.host;
        Activity a = st.context;
        Float v = savedBrightness;
        if (v != null) {
            float prev = v;
            // The curtain is hidden only when a saved brightness exists, which happens only after
            // finishLock dimmed the window.
            host.setCurtainVisible(false);
            WindowManager.LayoutParams lp = a.getWindow().getAttributes();
            lp.screenBrightness = prev;
            a.getWindow().setAttributes(lp);
        }
        savedBrightness = null;
        // keepScreenOn records whether finishLock found the flag set before clearing it. The flag
        // is re-added only in that case, and the record is then reset.
        if (keepScreenOn) a.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        keepScreenOn = false;
    }

    public final void finishLock(boolean stack) {
        boolean overlay = state.requiresOverlay;
        reset();
        if (dialog != null) dialog.invoke();
        dialog = null;
        SleepTimer st = (SleepTimer) host.host;
        st.lockProvider.release();
        keepScreenOn = (st.context.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
        st.context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // With stack false it only marks pendingFinish and returns, skipping the dimming and the
        // service start.
        if (!stack) { pendingFinish = true; return; }
        if (!overlay) return;
        // The current brightness is saved before being forced to 0, so restoreBrightness can put
        // it back.
        savedBrightness = st.context.getWindow().getAttributes().screenBrightness;
        WindowManager.LayoutParams lp = st.context.getWindow().getAttributes();
        lp.screenBrightness = 0f;
        st.context.getWindow().setAttributes(lp);
        host.setCurtainVisible(true);
        if (!AppUtilsKt.isSleepLockEnabled(st.context)) return;
        boolean ok;
        try {
            ok = st.context.startService(
                    new Intent(st.context, SleepLockService.class)
                            .setAction("fun.garvevia.app.SLEEP_LOCK")) != null;
        } catch (Throwable e) {
            ok = false;
        }
        // pendingFinish is set only when startService returned a component; a null result or an
        // exception leaves it false.
        if (ok) pendingFinish = true;
    }

    public final void updateTimerView() {
        Countdown t = timer;
        String left = t != null
                ? TimeFormat.formatDuration(t.remainingAfter(SystemClock.elapsedRealtime()))
                : null;
        // The chip shows while paused, or for the first 5000 ms after startedAt while running. For
        // example, 7 s after start a running timer hides the chip.
        boolean visible = t != null && (!timerRunning
                || SystemClock.elapsedRealtime() - startedAt < 5000L);
        SleepTimer st = (SleepTimer) host.host;
        View c = st.chip;
        if (left != null) {
            st.chipText.setText(left);
            c.setContentDescription(st.context.getString(R.string.st_taymer_sna_ostalos, left));
        }
        // Returns early when visibility already matches, so repeated calls do not restart the
        // animation; the text was already refreshed above.
        if (visible == (c.getVisibility() == View.VISIBLE)) return;
        c.animate().cancel();
        if (visible) {
            c.setVisibility(View.VISIBLE);
            c.animate().alpha(1f).setDuration(140).start();
        } else {
            // The fade-out hands the final hide to a MessageRunnable on the SleepTimer once the
            // animation ends.
            c.animate().alpha(0f).setDuration(180)
                    .withEndAction(new MessageRunnable(18, st))
                    .start();
        }
    }

    /** The running countdown, or null when the timer is off. */
    @Nullable
    public final Countdown get() {
        return timer;
    }

    /** The timer's state for a settings row: the time left, or "off". */
    public final String label() {
        String left = remainingText();
        return left != null ? left : ((SleepTimer) host.host).context.getString(R.string.st_vyklyuchen);
    }

    /** Stops the timer: no countdown, no prompt, and the screen comes back to normal. */
    public final void e() {
        timerRunning = false;
        reset();
        restoreBrightness();
        if (dialog != null) dialog.invoke();
        dialog = null;
    }

    @Nullable
    public final String remainingText() {
        Countdown t = timer;
        if (t != null) return TimeFormat.formatDuration(t.remainingAfter(SystemClock.elapsedRealtime()));
        return null;
    }

    public final void reset() {
        // timer is nulled first, so the closing updateTimerView sees no countdown and hides the
        // chip.
        timer = null;
        host.cancelCallback(onListener);
        pendingFinish = false;
        host.cancelCallback(offListener);
        detach();
        updateTimerView();
    }

    public final void detach() {
        started = false;
        host.setAskText(null);
        SleepTimer st = (SleepTimer) host.host;
        BroadcastReceiver r = st.pendingDialog;
        if (r != null) {
            // Unregister failures are ignored, and the field is cleared afterwards either way, so
            // the same receiver is never unregistered again.
            try { st.context.unregisterReceiver(r); }
            catch (Throwable ignored) {}
        }
        st.pendingDialog = null;
        NotificationManagerCompat.from(st.context).cancel("sleep", 1);
    }

}
