/*
 * Base of the player's media sources, and the helpers the screens share: dp conversion, layout
 * params, ripples and the night-mode check; the immersion timer's end alarm and its notification;
 * the video lookup pause toggle; version and number formatting.
 */
package app.ui;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;

import fun.garvevia.app.R;
import fun.garvevia.app.ReminderReceiver;

import java.util.Locale;

public abstract class TimerHelper {
    public static final String TIMER_END_ACTION = "fun.garvevia.app.action.TIMER_END";
    public static final String TIMER_CHANNEL = "nmn_timer";
    public static final int TIMER_NOTIFICATION_ID = 4202;

    /** Elapsed-realtime of the last word lookup; the study timeline counts it as activity. */
    public static volatile long lookupTick;

    public TimerHelper() {
    }

    public static int dpToPixels(Context context, float dp) {
        return Math.round(dpToPixelsF(context, dp));
    }

    public static float dpToPixelsF(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int dp(Context context, float dp) {
        return dpToPixels(context, dp);
    }

    public static float dpF(Context context, float dp) {
        return dpToPixelsF(context, dp);
    }

    public static LinearLayout.LayoutParams weightedLayoutParams(int width, int height) {
        return new LinearLayout.LayoutParams(width, height);
    }

    public static LinearLayout.LayoutParams linearParams(int width, int height) {
        return weightedLayoutParams(width, height);
    }

    /** A ripple of color over content, bounded by it. */
    public static RippleDrawable rippleFor(Context context, Drawable content, int color) {
        int rippleColor = Color.argb(0x29, Color.red(color), Color.green(color), Color.blue(color));
        return new RippleDrawable(ColorStateList.valueOf(rippleColor), content, content);
    }

    public static RippleDrawable ripple(Context context, Drawable content, int color) {
        return rippleFor(context, content, color);
    }

    /** True while the system is in night mode. */
    public static boolean isNightMode(Context context) {
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    /** Groups digits by three with thin spaces, as Russian text does: 12 345. */
    public static String formatThousands(int value) {
        String digits = String.valueOf(Math.abs(value));
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && (digits.length() - i) % 3 == 0) {
                sb.append('\u2009');
            }
            sb.append(digits.charAt(i));
        }
        return value < 0 ? "-" + sb : sb.toString();
    }

    /** Whether the dotted version remote is above local, comparing numeric parts in turn. */
    public static boolean isRemoteNewer(String remote, String local) {
        if (remote == null || local == null) {
            return false;
        }
        String[] a = remote.trim().split("[.\\-+]");
        String[] b = local.trim().split("[.\\-+]");
        int n = Math.max(a.length, b.length);
        for (int i = 0; i < n; i++) {
            int x = i < a.length ? leadingNumber(a[i]) : 0;
            int y = i < b.length ? leadingNumber(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    private static int leadingNumber(String part) {
        int end = 0;
        while (end < part.length() && end < 9 && Character.isDigit(part.charAt(end))) {
            end++;
        }
        return end == 0 ? 0 : Integer.parseInt(part.substring(0, end));
    }

    /** Stores the browser's video lookup pause and stamps it, so the next shell sync sends it. */
    public static void setVideoLookupPause(Context context, boolean paused) {
        context.getSharedPreferences("nmn_shell", 0).edit()
                .putBoolean("video_lookup_pause", paused)
                .putLong("video_lookup_pause_at", System.currentTimeMillis())
                .apply();
    }

    /**
     * A hint for the part of the query the dictionary did not match, or null when all matched; on
     * an activity's card a tap offers that part as a name (ClickAction kind 7, the add-name dialog).
     */
    public static View queryHint(Context context, ThemeRoles theme, String query, int matchedChars) {
        if (query == null) {
            return null;
        }
        String rest = query.trim();
        if (matchedChars > 0) {
            rest = matchedChars < rest.length() ? rest.substring(matchedChars).trim() : "";
        }
        if (rest.isEmpty() || !ReplyUtils.hasJapanese(rest)) {
            return null;
        }
        android.widget.TextView chip = ReplyUtils.chip(context, "\u00ab" + rest + "\u00bb", theme, MessageTone.QUIET, null);
        chip.setTextLocale(Locale.JAPANESE);
        android.app.Activity activity = AppUtilsKt.unwrapActivity(context);
        if (activity != null) chip.setOnClickListener(new ClickAction(activity, 7, rest));
        return chip;
    }

    // ---- immersion timer -----------------------------------------------------------------

    private static PendingIntent timerIntent(Context context) {
        Intent intent = new Intent(context, ReminderReceiver.class).setAction(TIMER_END_ACTION);
        return PendingIntent.getBroadcast(context, TIMER_NOTIFICATION_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** Arms the timer's end alarm at endAt (wall-clock ms); null cancels it. */
    public static void scheduleTimerAlarm(Context context, Long endAt) {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarms == null) {
            return;
        }
        PendingIntent pending = timerIntent(context);
        if (endAt == null) {
            alarms.cancel(pending);
            return;
        }
        if (Build.VERSION.SDK_INT >= 31 && !alarms.canScheduleExactAlarms()) {
            alarms.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, endAt.longValue(), pending);
        } else {
            alarms.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, endAt.longValue(), pending);
        }
    }

    /** Tells the user the timer ran out; a tap opens the main screen. */
    public static void showTimerNotification(Context context, TimerState state) {
        String title = state.label == null || state.label.trim().isEmpty()
                ? context.getString(R.string.tm_pogruzhenie) : state.label;
        ReplyUtils.notifyOpeningMain(context, TIMER_CHANNEL, R.string.tm_kanal, NotificationManager.IMPORTANCE_HIGH,
                TIMER_NOTIFICATION_ID, title, context.getString(R.string.tm_vremya_vyshlo));
    }
}
