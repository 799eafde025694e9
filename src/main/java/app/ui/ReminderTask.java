/*
 * Runs the work for a broadcast receiver's PendingResult. Kind 0 delivers a reminder, and any
 * other kind schedules reminders. Both use the application context, and both call finish in a
 * finally block, so the broadcast is completed even if the work throws.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;

import fun.garvevia.app.ReminderReceiver;
import kotlin.jvm.internal.Intrinsics;

public final class ReminderTask implements Runnable {
    public final Context context;
    public final BroadcastReceiver.PendingResult pendingResult;
    public final int kind;

    public ReminderTask(Context context, BroadcastReceiver.PendingResult pendingResult, int i) {
        this.kind = i;
        this.context = context;
        this.pendingResult = pendingResult;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        BroadcastReceiver.PendingResult pendingResult = this.pendingResult;
        Context context = this.context;
        switch (i) {
            case 0:
                int flag = ReminderReceiver.DEFAULT_FLAG;
                try {
                    // The application context is used because it stays valid after the receiver's
                    // onReceive has returned.
                    Context applicationContext = context.getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                    ReplyUtils.deliverReminder(applicationContext);
                    break;
                } finally {
                    // finish runs whether or not deliverReminder throws, so the system is always
                    // told that the broadcast is done.
                    pendingResult.finish();
                }
            default:
                int flag2 = ReminderReceiver.DEFAULT_FLAG;
                try {
                    Context applicationContext2 = context.getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext2, "getApplicationContext(...)");
                    AppUtilsKt.scheduleReminders(applicationContext2);
                    break;
                } finally {
                    // As in case 0, finish runs even when scheduling throws.
                    pendingResult.finish();
                }
        }
    }
}
