/*
 * An immutable snapshot of a timer: start time, accumulated pause, optional pause start, limit and
 * stop times, plus three descriptive strings. copy builds a new snapshot in which only pausedMs,
 * pausedAt and stoppedAt can change; the start time, limit and strings always carry over. Equality
 * and hashing cover all eight fields.
 */
package app.ui;

import androidx.media3.decoder.ffmpeg.i_2;
import kotlin.jvm.internal.Intrinsics;

public final class TimerState {
    public final long startedAt;
    public final long pausedMs;
    public final Long pausedAt;
    public final Long limitMs;
    public final String skill;
    public final String title;
    public final String label;
    public final Long stoppedAt;

    public TimerState(long startedAt, long pausedMs, Long pausedAt, Long limitMs, String skill, String title, String label, Long stoppedAt) {
        this.startedAt = startedAt;
        this.pausedMs = pausedMs;
        this.pausedAt = pausedAt;
        this.limitMs = limitMs;
        this.skill = skill;
        this.title = title;
        this.label = label;
        this.stoppedAt = stoppedAt;
    }

    // Bits of mask select which of the given values replace the current ones
    public static TimerState copy(TimerState timerState, long pausedMs, Long pausedAt, Long stoppedAt, int mask) {
        // A set bit keeps the current field and ignores the argument, and a clear bit takes the
        // argument: mask 6 (2|4) keeps pausedMs and pausedAt but sets stoppedAt to the given
        // value, even null.
        if ((mask & 2) != 0) {
            pausedMs = timerState.pausedMs;
        }
        if ((mask & 4) != 0) {
            pausedAt = timerState.pausedAt;
        }
        if ((mask & 128) != 0) {
            stoppedAt = timerState.stoppedAt;
        }
        return new TimerState(timerState.startedAt, pausedMs, pausedAt, timerState.limitMs, timerState.skill, timerState.title, timerState.label, stoppedAt);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TimerState)) {
            return false;
        }
        TimerState timerState = (TimerState) obj;
        // The primitive times compare with ==, and the boxed Longs and strings compare through
        // Intrinsics.areEqual.
        return this.startedAt == timerState.startedAt && this.pausedMs == timerState.pausedMs && Intrinsics.areEqual(this.pausedAt, timerState.pausedAt) && Intrinsics.areEqual(this.limitMs, timerState.limitMs) && Intrinsics.areEqual(this.skill, timerState.skill) && Intrinsics.areEqual(this.title, timerState.title) && Intrinsics.areEqual(this.label, timerState.label) && Intrinsics.areEqual(this.stoppedAt, timerState.stoppedAt);
    }

    public final int hashCode() {
        int startedHash = Long.hashCode(this.startedAt);
        int pausedHash = i_2.e(this.pausedMs, startedHash * 31, 31);
        Long pausedAtValue = this.pausedAt;
        // A nullable Long adds 0 when it is null, so null is a valid value for pausedAt, limitMs
        // and stoppedAt.
        int withPausedAt = (pausedHash + (pausedAtValue == null ? 0 : pausedAtValue.hashCode())) * 31;
        Long limit = this.limitMs;
        int withLabel = i_2.c(i_2.c(i_2.c((withPausedAt + (limit == null ? 0 : limit.hashCode())) * 31, 31, this.skill), 31, this.title), 31, this.label);
        Long stopped = this.stoppedAt;
        return withLabel + (stopped != null ? stopped.hashCode() : 0);
    }

    public final String toString() {
        // Lists all eight fields in declaration order.
        return "TimerState(startedAt=" + this.startedAt + ", pausedMs=" + this.pausedMs + ", pausedAt=" + this.pausedAt + ", limitMs=" + this.limitMs + ", skill=" + this.skill + ", title=" + this.title + ", label=" + this.label + ", stoppedAt=" + this.stoppedAt + ")";
    }
}
