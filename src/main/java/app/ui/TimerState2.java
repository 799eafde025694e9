/*
 * Reads and publishes the state of a timer persisted in the "nmn_timer" preferences.
 * buildTimerInfo replays the stored ops over the stored state and formats either the time left or
 * the time elapsed. persistAndNotify reschedules the alarm for the next due time and then runs
 * every registered listener.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

import fun.garvevia.app.R;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class TimerState2 {
    public static final CopyOnWriteArraySet listeners = new CopyOnWriteArraySet();
    public static volatile boolean active = false;

    public static TimerFace buildTimerInfo(Context context) {
        long nowMs = System.currentTimeMillis();
        SleepController store = loadTimer(context);
        Set controlOps = TimerSupport.controlOps;
        TimerState state = TimerSupport.applyEvents(store.getState(), store.getOps());
        if (state != null) {
            Long maxTimeMs = state.limitMs;
            Long finishedAtMs = state.pausedAt;
            Long end = state.stoppedAt;
            // A stopped timer shows nothing; a paused one freezes the clock at pausedAt, and the
            // face is marked as paused.
            if (end == null) {
                if (finishedAtMs != null) {
                    nowMs = finishedAtMs;
                } else if (end != null) {
                    nowMs = end;
                }
                // Paused time is subtracted, and the result is clamped to at least 0 and at most
                // limitMs; reaching the limit returns null.
                long elapsed = Math.max(0L, nowMs - state.startedAt - state.pausedMs);
                if (maxTimeMs != null) {
                    elapsed = Math.min(elapsed, maxTimeMs.longValue());
                }
                if (maxTimeMs == null || elapsed < maxTimeMs) {
                    // With a limit, the remaining time plus 999 is formatted: limit 60000 and
                    // elapsed 59500 format 1499. Without a limit, the elapsed time is shown.
                    String str = maxTimeMs != null
                            ? TimerSupport.formatDuration(maxTimeMs.longValue() - elapsed + 999)
                            : TimerSupport.formatDuration(elapsed);
                    String label = state.label;
                    String title = StringsKt.isBlank(label) ? LocaleResources.get(R.string.tm_pogruzhenie) : label;
                    return new TimerFace(str, title, finishedAtMs != null);
                }
            }
        }
        return null;
    }

    public static SleepController loadTimer(Context context) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences("nmn_timer", 0);
        return new SleepController(new TargetAdapter(pref));
    }

    public static void persistAndNotify(Context applicationContext, SleepController store) {
        Set opsList = TimerSupport.controlOps;
        TimerHelper.scheduleTimerAlarm(applicationContext,
                TimerSupport.projectedEnd(store.getState(), store.getOps()));
        // listeners is a CopyOnWriteArraySet, so this loop walks a snapshot, and listeners added
        // or removed meanwhile don't disturb it.
        Iterator iterator = listeners.iterator();
        Intrinsics.checkNotNullExpressionValue(iterator, "iterator(...)");
        while (iterator.hasNext()) {
            ((Function0) iterator.next()).invoke();
        }
    }
}
