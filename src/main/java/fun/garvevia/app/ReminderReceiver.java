/*
 * Broadcast entry point that switches on the action string, with a null action treated as empty
 * and so sent to the default branch. Friend nudges and every unlisted action run a ReminderTask on
 * a new thread under goAsync. Timer end either re-arms the alarm or posts the timer notification.
 * Boot and package replacement reschedule reminders, restore state and re-arm the timer alarm.
 */
package fun.garvevia.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.ui.AppUtilsKt;
import app.ui.ReminderTask;
import app.ui.ReplyUtils;
import app.ui.SleepController;
import app.ui.TimerHelper;
import app.ui.TimerState;
import app.ui.TimerState2;
import app.ui.TimerSupport;

/** Принимает напоминания, подталкивания друзей, конец таймера, а также загрузку системы и обновление приложения. */
public final class ReminderReceiver extends BroadcastReceiver {
    public static final int DEFAULT_FLAG = 0;

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        switch (action != null ? action : "") {
            case "fun.garvevia.app.action.FRIEND_NUDGE":
                // goAsync keeps the broadcast alive after onReceive returns; the PendingResult is
                // handed to the task, which must finish it for the broadcast to complete.
                final PendingResult pr = goAsync();
                new Thread(new ReminderTask(context, pr, 0), "nmn-friend-nudge").start();
                return;
            case "fun.garvevia.app.action.TIMER_END":
                final Context acx = context.getApplicationContext();
                SleepController ps = TimerState2.loadTimer(acx);
                Long last = TimerSupport.projectedEnd(ps.getState(), ps.getOps());
                // With no projected end, nothing is scheduled or shown.
                if (last != null) {
                    // An end still more than 5000 ms ahead re-arms the alarm. Example: an end at
                    // now+60000 reschedules, while now+3000 shows the notification.
                    if (last > System.currentTimeMillis() + 5000) {
                        TimerHelper.scheduleTimerAlarm(acx, last);
                    } else {
                        // The timer is loaded again and its events are applied to get the state
                        // for the notification; a null state shows nothing.
                        ps = TimerState2.loadTimer(acx);
                        final TimerState st = TimerSupport.applyEvents(ps.getState(), ps.getOps());
                        if (st != null) {
                            TimerHelper.showTimerNotification(acx, st);
                        }
                    }
                }
                return;
            case "android.intent.action.BOOT_COMPLETED":
            case "android.intent.action.MY_PACKAGE_REPLACED":
                AppUtilsKt.rescheduleReminders(context);
                ReplyUtils.restoreAfterBoot(context);
                SleepController saved = TimerState2.loadTimer(context);
                // Alarms do not survive a reboot, so the timer alarm is set again from the stored
                // state.
                TimerHelper.scheduleTimerAlarm(context, TimerSupport.projectedEnd(saved.getState(), saved.getOps()));
                return;
            default:
                final PendingResult remindResult = goAsync();
                new Thread(new ReminderTask(context, remindResult, 1), "nmn-remind").start();
        }
    }
}
