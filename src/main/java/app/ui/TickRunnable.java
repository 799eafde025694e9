/*
 * Drives the sleep timer's repeating handler ticks, and kind selects one of two loops on the
 * shared SleepTimer2 owner. Kind 0 refreshes the controls every 500 ms while counting owner.mode
 * down, then stops and may clear pendingFinish. The other kind compares the owner's Countdown
 * against elapsedRealtime once a second. Shortly before the deadline it asks the viewer, by system
 * notification when the stop method is УВЕДОМЛЕНИЕ and otherwise through the owner's dialog, and
 * it calls finishLock once the deadline passes. Both loops repost themselves on the SleepTimer
 * handler, so a tick that returns early ends its loop.
 */
package app.ui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import app.core.ActionReceiver;
import fun.garvevia.app.R;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import androidx.core.content.ContextCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

public final class TickRunnable implements Runnable {
    /**
     * Picks the loop in run: 0 is the controls refresh countdown, and any other value is the
     * deadline check.
     */
    public final int kind;
    public final SleepTimer2 owner;

    public TickRunnable(SleepTimer2 owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (kind) {
            case 0: {
                SleepTimer2 owner = this.owner;
                final SleepController controller = owner.host;
                ((SleepTimer) controller.host).controls.update();
                // mode is read and then decremented. With mode 3 the loop runs four ticks: 3, 2
                // and 1 repost after 500 ms, the tick that reads 0 stops and leaves mode at -1,
                // and controls.update runs on every one of them.
                int remaining = owner.mode;
                owner.mode = remaining - 1;
                if (remaining <= 0) {
                    // pendingFinish is cleared only when the state checked through context.i_3.c
                    // is at least RESUMED; otherwise it keeps its value, and the loop ends either
                    // way.
                    if (((SleepTimer) controller.host).context.i_3.c.isAtLeast(Lifecycle.State.RESUMED)) {
                        owner.pendingFinish = false;
                    }
                    return;
                }
                ((SleepTimer) controller.host).handler.postDelayed(this, 500L);
                return;
            }
            default: {
                // Starts as ИДЁТ on every tick; the checks below may replace it.
                PromptState phase = PromptState.ИДЁТ;
                final SleepTimer2 owner = this.owner;
                final SleepController controller = owner.host;
                Countdown timer = owner.timer;
                // With no Countdown the tick does nothing and does not repost, so clearing
                // owner.timer ends this loop.
                if (timer != null) {
                    long now = SystemClock.elapsedRealtime();
                    // fired and armed latch, so the end phase is chosen only on the first tick
                    // past the deadline and the ask phase at most once unless something resets the
                    // flag.
                    if (!timer.fired) {
                        long deadline = timer.deadline;
                        if (now >= deadline) {
                            timer.fired = true;
                            phase = PromptState.КОНЕЦ;
                        } else if (timer.repeating && !timer.armed && now >= deadline - timer.capacity) {
                            timer.armed = true;
                            phase = PromptState.СПРОСИТЬ;
                        }
                    }
                    // Ordinal 0 leaves everything as it is, 1 asks the viewer and 2 finishes; any
                    // other ordinal throws.
                    switch (phase.ordinal()) {
                        case 0:
                            break;
                        case 1:
                            // The system notification is tried only for the УВЕДОМЛЕНИЕ stop
                            // method, and every path that does not post it falls through to the
                            // in-app prompt below.
                            if (owner.state == StopMethod.УВЕДОМЛЕНИЕ) {
                                Countdown timer2 = owner.timer;
                                // The time left at this moment is used both in the notification
                                // text and as its timeout; it is 0 if the Countdown is gone by
                                // now.
                                final long asking = timer2 != null ? timer2.remainingAfter(SystemClock.elapsedRealtime()) : 0L;
                                final SleepTimer sleepTimer = (SleepTimer) controller.host;
                                Context context = sleepTimer.context;
                                Object systemService = context.getSystemService("notification");
                                final NotificationManager notificationManager = systemService instanceof NotificationManager ? (NotificationManager) systemService : null;
                                // Skips the notification when the service is not a
                                // NotificationManager or notifications are disabled for the app.
                                if (notificationManager != null && new NotificationManagerCompat(context).mNotificationManager.areNotificationsEnabled()) {
                                    // The channel is created only when absent, and it is created
                                    // silent, without vibration or lights; an existing channel is
                                    // left unchanged.
                                    if (notificationManager.getNotificationChannel("sleep_timer") == null) {
                                        NotificationChannel channel = new NotificationChannel("sleep_timer", context.getString(R.string.br_taymer_sna), 4);
                                        channel.setDescription(context.getString(R.string.st_vopros_smotrite_esche_pered_tem_kak_taymer));
                                        channel.setSound(null, null);
                                        channel.enableVibration(false);
                                        channel.enableLights(false);
                                        notificationManager.createNotificationChannel(channel);
                                    }
                                    // Fetched again so the importance checked is the system's
                                    // current value. Importance 0 sends control to the in-app
                                    // prompt, while a null channel still posts.
                                    NotificationChannel systemChannel = notificationManager.getNotificationChannel("sleep_timer");
                                    if (systemChannel == null || systemChannel.getImportance() != 0) {
                                        String action = androidx.media3.decoder.ffmpeg.i_2.k(context.getPackageName(), ".SLEEP_AWAKE");
                                        // An ActionReceiver of kind 3 bound to sleepTimer is
                                        // handed to ContextCompat.g with a filter for this action
                                        // and is kept in pendingDialog.
                                        ActionReceiver receiver = new ActionReceiver(3, sleepTimer);
                                        ContextCompat.g(context, receiver, new IntentFilter(action));
                                        sleepTimer.pendingDialog = receiver;
                                        // setPackage limits the broadcast to this app's package.
                                        // The same PendingIntent serves as the tap target and as
                                        // the single action button.
                                        PendingIntent piService = PendingIntent.getBroadcast(context, 0, new Intent(action).setPackage(context.getPackageName()), 67108864 | 134217728);
                                        int icon = R.drawable.ic_notify;
                                        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "sleep_timer");
                                        builder.mNotification.icon = icon;
                                        builder.mContentTitle = NotificationCompat.Builder.limitCharSequenceLength(context.getString(R.string.br_taymer_sna));
                                        builder.mContentText = NotificationCompat.Builder.limitCharSequenceLength(context.getString(R.string.st_video_ostanovitsya_cherez, TimeFormat.formatDuration(asking)));
                                        builder.mCategory = "reminder";
                                        builder.mPriority = 1;
                                        builder.mContentIntent = piService;
                                        String string = context.getString(R.string.st_smotryu_dalshe);
                                        builder.mActions.add(new NotificationCompat.Action(0, string, piService));
                                        builder.c(16);
                                        // The notification times out after the remaining time,
                                        // which is around when the deadline is reached.
                                        builder.mTimeout = asking;
                                        Notification notification = builder.build();
                                        Intrinsics.checkNotNullExpressionValue(notification, "build(...)");
                                        // If notify throws SecurityException, the failure is
                                        // logged and the in-app prompt below is shown instead.
                                        try {
                                            new NotificationManagerCompat(context).notify("sleep", 1, notification);
                                            // Notification shown: the in-app prompt is not needed.
                                            break;
                                        } catch (SecurityException e) {
                                            Log.w("NmnSleep", "уведомление не показано", e);
                                        }
                                    }
                                }
                            }
                            // The dialog runnable is consumed: it runs at most once, and
                            // owner.dialog is cleared even when it was null. started then turns on
                            // the ask text below.
                            RefreshTask dialog = owner.dialog;
                            if (dialog != null) {
                                dialog.invoke();
                            }
                            owner.dialog = null;
                            owner.started = true;
                            break;
                        case 2:
                            // Finishing returns without reposting, so the loop ends here. The
                            // argument tells finishLock whether the host was at least RESUMED.
                            owner.finishLock(((SleepTimer) controller.host).context.i_3.c.isAtLeast(Lifecycle.State.RESUMED));
                            return;
                        default:
                            throw new kotlin.NoWhenBranchMatchedException();
                    }
                    Countdown timer3 = owner.timer;
                    // The ask text is refreshed only after the in-app prompt has been shown, using
                    // the time left as of now.
                    if (timer3 != null && owner.started) {
                        Function2 formatter = LocaleResources.stringFormatter;
                        controller.setAskText(LocaleResources.getFormattedString(R.string.stc_video_ostanovitsya_cherez_1_s, TimeFormat.formatDuration(timer3.remainingAfter(SystemClock.elapsedRealtime()))));
                    }
                    owner.updateTimerView();
                    // Aligns the next tick to the next whole second of elapsedRealtime. At 12345
                    // ms the delay is 1000 - 345 = 655 ms, and at an exact multiple of 1000 it is
                    // a full 1000 ms.
                    long delayMs = 1000 - (SystemClock.elapsedRealtime() % 1000);
                    ((SleepTimer) controller.host).handler.postDelayed(this, delayMs);
                }
                return;
            }
        }
    }
}
