/*
 * Holds a countdown's fixed duration, a capped capacity and a mutable deadline, which
 * remainingAfter measures against a later time.
 */
package app.ui;

import java.util.List;

/** Таймер обратного отсчёта. */
public final class Countdown {
    /** Полная длина; capacity не больше её половины. */
    public final long duration;
    public final boolean repeating;
    public final long capacity;
    public long deadline;
    public boolean armed;
    public boolean fired;

    public Countdown(long duration, long maxRepeats, boolean after, long millis, Long timeRemaining) {
        this.duration = duration;
        this.repeating = after;
        List presets = TimeFormat.presets;
        long half = duration / 2;
        // capacity is capped at half the duration: a duration of 10000 with maxRepeats 8000 gives
        // 5000.
        this.capacity = maxRepeats > half ? half : maxRepeats;
        // An explicit timeRemaining wins; otherwise the deadline is duration past millis.
        this.deadline = timeRemaining != null ? timeRemaining.longValue() : duration + millis;
    }

    public final long remainingAfter(long remaining) {
        long j = this.deadline - remaining;
        // Past the deadline, the result is clamped to 0 instead of going negative.
        if (j < 0) {
            return 0L;
        }
        return j;
    }


}
