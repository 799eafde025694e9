/*
 * Broadcast receiver for actions taken in the app's notifications, by kind:
 * 2 media buttons of the site's podcast player (play, pause, next, prev, seek) go to the page
 *   through the MediaBridge;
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
            String action = intent.getStringExtra("action");
            if (action == null && intent.getAction() != null) {
                String full = intent.getAction();
                action = full.substring(full.lastIndexOf('.') + 1);
            }
            Long position = intent.hasExtra("positionMs") ? Long.valueOf(intent.getLongExtra("positionMs", 0L)) : null;
            ((MediaBridge) target).dispatchMediaAction(action, position);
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
