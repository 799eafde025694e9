/*
 * Immutable value for what a timer shows: the time text, a label and whether it is paused. Two
 * faces are equal only when all three agree.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class TimerFace {
    public final String time;
    public final String label;
    public final boolean paused;


    public TimerFace(String time, String label, boolean paused) {
        Intrinsics.checkNotNullParameter(time, "time");
        Intrinsics.checkNotNullParameter(label, "label");
        this.time = time;
        this.label = label;
        this.paused = paused;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TimerFace)) {
            return false;
        }
        TimerFace other = (TimerFace) obj;
        if (!Intrinsics.areEqual(this.time, other.time)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.label, other.label)) {
            return false;
        }
        return this.paused == other.paused;
    }

    @Override
    public int hashCode() {
        int hashCode = this.time.hashCode();
        // Boolean.hashCode yields 1231 for true and 1237 for false, so a paused face and a running
        // face with the same texts hash differently. Time and label feed the rest of the sum.
        return Boolean.hashCode(this.paused) + androidx.media3.decoder.ffmpeg.i_2.c(hashCode * 31, 31, this.label);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("TimerFace(time=");
        sb.append(this.time);
        sb.append(", label=");
        sb.append(this.label);
        sb.append(", paused=");
        sb.append(this.paused);
        sb.append(")");
        return sb.toString();
    }
}
