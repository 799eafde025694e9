/*
 * Timer helpers built around TimerState. parseState reads a running timer from JSON. applyEvents
 * replays sorted pause, resume and stop ops onto that state, and projectedEnd uses the replayed
 * state to compute when a countdown ends. toJson writes ops back out as {op, at} objects, and
 * formatDuration renders a millisecond count as clock text.
 */
package app.ui;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import org.json.JSONArray;
import org.json.JSONObject;

public abstract class TimerSupport {
    /**
     * Holds the same three op names that applyEvents acts on. Any other op passes through the
     * replay loop without changing the state.
     */
    public static final Set controlOps = SetsKt.setOf(new String[]{"pause", "resume", "stop"});

    /**
     * Отсортировать события, пересчитать состояние, отбросить бессмысленные события.
     */
    public static TimerState applyEvents(TimerState state, List<TimerOp> events) {
        if (state == null) return null;
        for (Object item : CollectionsKt.sortedWith(events, new SortComparator2(16))) {
            TimerOp event = (TimerOp) item;
            Long pausedAt = state.pausedAt;
            // Once stoppedAt is set, every later event is skipped, and events stamped before
            // startedAt are always dropped.
            if (state.stoppedAt != null || event.at < state.startedAt) continue;
            String str = event.op;
            if (str.equals("pause")) {
                // A pause while already paused is skipped, so only the first pause time is kept.
                if (pausedAt != null) continue;
                state = TimerState.copy(state, 0L, Long.valueOf(event.at), null, 251);
            } else if (str.equals("resume")) {
                if (pausedAt == null) continue;
                // Resume adds the paused stretch, never negative, to pausedMs. For example, paused
                // at 10000 and resumed at 13000 with pausedMs 2000 gives 5000; a resume stamped
                // before pausedAt adds 0.
                state = TimerState.copy(state, Math.max(0L, event.at - pausedAt) + state.pausedMs, null, null, 249);
            } else if (str.equals("stop")) {
                state = TimerState.copy(state, 0L, null, Long.valueOf(event.at), 127);
            }
        }
        return state;
    }

    /** "MM:SS" или "H:MM:SS"; отрицательное время считается нулём. */
    public static String formatDuration(long ms) {
        // 3725000 ms gives total 3725 s, hours 1, mins 2 and secs 5, so hoursPart is "1:" and
        // minsPart is "02:05". Under an hour, hoursPart is empty.
        long total = Math.max(0L, ms) / 1000;
        long hours = total / 3600;
        long rest = total % 3600;
        long mins = rest / 60;
        String hoursPart = hours > 0 ? hours + ":" : "";
        String minsPart = String.format(Locale.ROOT, "%02d:%02d", Arrays.copyOf(new Object[]{Long.valueOf(mins), Long.valueOf(total % 60)}, 2));
        return androidx.media3.decoder.ffmpeg.i_2.k(hoursPart, minsPart);
    }

    /** Проекция конца отсчёта с учётом событий. null — если нет лимита, таймер остановлен или на паузе. */
    public static Long projectedEnd(TimerState state, List<TimerOp> events) {
        TimerState cur = applyEvents(state, events);
        if (cur == null || cur.stoppedAt != null || cur.pausedAt != null) return null;
        Number rawLimit = cur.limitMs;
        if (rawLimit == null) return null;
        // For example, start 100000 with pausedMs 5000 and limit 60000 ends at 165000. Time in a
        // pause still open is not in pausedMs yet, which is why paused states return null above.
        return cur.startedAt + cur.pausedMs + rawLimit.longValue();
    }

    /** События в JSON-массив объектов {op, at}. */
    public static JSONArray toJson(List<TimerOp> events) {
        try {
            JSONArray arr = new JSONArray();
            for (TimerOp e : events) {
                arr.put(new JSONObject()
                        .put("op", e.op)
                        .put("at", e.at));
            }
            return arr;
        } catch (Throwable t) {
            // JSONObject.put declares the checked JSONException. sneakyThrow rethrows it
            // unwrapped, so toJson needs no throws clause.
            throw sneakyThrow(t);
        }
    }

    /** Состояние из JSON или null, если таймер не запущен или startedAt не задан.
     title и label обрезаются до 200 символов. */
    public static TimerState parseState(JSONObject o) {
        TimerState state = null;
        if (o.optBoolean("running", false)) {
            long startedAt = o.optLong("startedAt", 0L);
            if (startedAt > 0L) {
                long optLong = o.optLong("pausedAt", 0L);
                Long l = null;
                // A pausedAt before startedAt, including the default 0 (startedAt is already known
                // to be positive), is treated as not paused.
                Long valueOf = optLong >= startedAt ? Long.valueOf(optLong) : null;
                long optLong2 = o.optLong("limitMs", 0L);
                // limitMs is kept only when kind is "timer" and the value is positive. Every other
                // kind, or a limit of 0 or below, gets no limit.
                if (!(!Intrinsics.areEqual(o.optString("kind"), "timer"))) l = (optLong2 > 0 ? 1 : (optLong2 == 0 ? 0 : -1)) <= 0 ? null : Long.valueOf(optLong2);
                String txt = skill(o);
                String optString = o.optString("title");
                String txt2 = StringsKt.take(optString, 200);
                String optString2 = o.optString("label");
                state = new TimerState(startedAt, Math.max(0L, o.optLong("pausedMs", 0L)), valueOf, l, txt, txt2, StringsKt.take(optString2, 200), null);
            }
        }
        return state;
    }

    /** Поле skill, если это не более 32 строчных латинских букв, иначе пустая строка. */
    private static String skill(JSONObject o) {
        String s = o.optString("skill");
        String r;
        if (s.length() <= 32) {
            int i = 0;
            while (true) {
                if (i >= s.length()) { r = s; break; }
                char c = s.charAt(i);
                // Only chars 97 to 122 pass, the ASCII range 'a' to 'z'. An empty skill leaves the
                // loop at once and is returned unchanged.
                if (97 <= c && c < 123) { i++; continue; }
                r = null;
                break;
            }
        } else r = null;
        return r == null ? "" : r;
    }

    /** Пробрасывает проверяемое исключение без обёртки. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as it is. The
        // RuntimeException return type only lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
} // class TimerSupport
