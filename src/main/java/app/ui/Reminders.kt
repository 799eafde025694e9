/*
 * The daily study reminder as the shell's "enable"/"disable" actions and the notification
 * permission answer set it: whether notifications may be shown at all, and switching the reminder
 * on or off at an hour. The hour and the on flag live in the shell prefs (notify_hour, notify_on),
 * where AppUtilsKt.scheduleReminders reads them to set or cancel the alarm.
 */
package app.ui

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/** True when the app may post notifications (from API 33 this needs POST_NOTIFICATIONS). */
fun areNotificationsAllowed(context: Context): Boolean =
    NotificationManagerCompat.from(context).areNotificationsEnabled()

/** Stores the hour and the on flag, then sets or cancels the reminder alarm to match. */
fun setReminderEnabled(hour: Int, context: Context, on: Boolean) {
    context.getSharedPreferences("nmn_shell", 0).edit()
        .putInt("notify_hour", hour)
        .putBoolean("notify_on", on)
        .apply()
    AppUtilsKt.scheduleReminders(context)
}
