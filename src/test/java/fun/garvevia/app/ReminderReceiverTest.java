/*
 * Tests ReminderReceiver by writing its inputs into SharedPreferences (the notify_on flag in
 * nmn_shell, a timer state JSON in nmn_timer), sending it an explicit broadcast, then reading the
 * shadow AlarmManager and NotificationManager. send() idles the main looper after the broadcast,
 * so the assertions see work the receiver posted there. One test also posts a shell message to
 * MainActivity to show that clearing the timer removes its notification.
 */
package fun.garvevia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app.ui.AppUtilsKt;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The reminder receiver: boot re-arms the alarms, timer end and the reminder post notifications. */
@RunWith(RobolectricTestRunner.class)
public class ReminderReceiverTest {
    /**
     * The Robolectric application; each test method gets a fresh instance of this class and so a
     * fresh field.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Stores a running "timer" with its start time and limit in ms under the key "state"; commit()
     * writes it before the broadcast is sent.
     */
    private void saveTimer(long startedAt, long limitMs) throws Exception {
        String state = new JSONObject().put("running", true).put("kind", "timer")
                .put("startedAt", startedAt).put("limitMs", limitMs).toString();
        app.getSharedPreferences("nmn_timer", 0).edit().putString("state", state).commit();
    }

    /**
     * The intent is explicit, so it reaches ReminderReceiver with the given action.
     */
    private void send(String action) {
        app.sendBroadcast(new Intent(app, ReminderReceiver.class).setAction(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void bootReschedulesReminderAndTimer() throws Exception {
        // With the reminder on and a one-hour timer running, boot must leave exactly two alarms
        // scheduled.
        app.getSharedPreferences("nmn_shell", 0).edit().putBoolean("notify_on", true).commit();
        saveTimer(System.currentTimeMillis(), 3_600_000L);
        send(Intent.ACTION_BOOT_COMPLETED);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());
    }

    @Test
    public void timerEndPostsNotification() throws Exception {
        // Started 130,000 ms ago with a 60,000 ms limit, so the timer ended 70,000 ms before the
        // broadcast.
        saveTimer(System.currentTimeMillis() - 130_000L, 60_000L);
        send("fun.garvevia.app.action.TIMER_END");
        assertNotNull(shadowOf(notifications()).getNotification(4202));
        // The page clears the timer that ended over a minute ago: its notification goes.
        ShellMessagesTest.post(ShellMessagesTest.launch(), "{\"type\":\"timer\",\"running\":false}");
        assertNull(shadowOf(notifications()).getNotification(4202));
    }

    @Test
    public void reminderPostsNotification() throws Exception {
        app.getSharedPreferences("nmn_shell", 0).edit().putBoolean("notify_on", true).commit();
        send("fun.garvevia.app.action.FRIEND_NUDGE");
        long until = System.currentTimeMillis() + 5000;
        // Polls every 20 ms for up to 5 s until notification 7301 appears.
        while (shadowOf(notifications()).getNotification(7301) == null && System.currentTimeMillis() < until) {
            Thread.sleep(20);
        }
        assertNotNull(shadowOf(notifications()).getNotification(7301));
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // After the nudge, the next scheduled alarm's PendingIntent must carry REMINDER_ACTION.
        assertEquals(AppUtilsKt.REMINDER_ACTION,
                shadowOf(shadowOf(alarms).peekNextScheduledAlarm().operation).getSavedIntent().getAction());
    }
}
