/*
 * Broadcast receiver registered at run time, by kind:
 * 2 headphones unplugged (AUDIO_BECOMING_NOISY, the one action the MediaBridge registers it for)
 *   while the site's podcast plays: the page gets its pause through the MediaBridge;
 * 3 "keep watching" on the sleep-timer notification: the receiver unregisters itself, the
 *   notification goes away and the timer starts counting again.
 */
package app.core;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.ui.MediaBridge;
import app.ui.SleepTimer;

public final class ActionReceiver extends BroadcastReceiver {
    public final int kind;
    public final Object target;

    public ActionReceiver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (kind == 2) {
            ((MediaBridge) target).dispatchMediaAction("pause", null);
            return;
        }
        SleepTimer timer = (SleepTimer) target;
        try {
            context.unregisterReceiver(this);
        } catch (IllegalArgumentException ignored) {
            // already unregistered
        }
        if (timer.pendingDialog == this) {
            timer.pendingDialog = null;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel("sleep", 1);
        }
        timer.startTimer();
    }
}
