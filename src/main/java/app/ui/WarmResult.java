/*
 * Immutable value holding a warm-up run's outcome: success flag, have string, dicts count, and two
 * millisecond timings. Two results are equal only when all five fields match.
 */
package app.ui;

import androidx.media3.decoder.ffmpeg.i_2;
import kotlin.jvm.internal.Intrinsics;

public final class WarmResult extends BatchResult {

    public final int dicts;
    public final long engineMs;
    public final boolean ok;
    public final long ms;
    public final String have;

    public WarmResult(boolean ok, String have, int dicts, long engineMs, long ms) {
        this.ok = ok;
        // have must be non-null; ok is already assigned before this check runs.
        Intrinsics.checkNotNullParameter(have, "have");
        this.have = have;
        this.dicts = dicts;
        this.engineMs = engineMs;
        this.ms = ms;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WarmResult)) {
            return false;
        }
        WarmResult other2 = (WarmResult) other;
        if (this.ok != other2.ok || !Intrinsics.areEqual(this.have, other2.have) || this.dicts != other2.dicts || this.engineMs != other2.engineMs || this.ms != other2.ms) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds ok, have, dicts and engineMs in with the usual 31 multiplier via i_2 helpers, then
        // adds ms last, so equal results always hash alike.
        return Long.hashCode(this.ms) + i_2.e(this.engineMs, i_2.z(this.dicts, i_2.c(Boolean.hashCode(this.ok) * 31, 31, this.have), 31), 31);
    }

    @Override
    public final String toString() {
        // Prints as "Warm(...)", not under the class name.
        return "Warm(ok=" + this.ok + ", have=" + this.have + ", dicts=" + this.dicts + ", engineMs=" + this.engineMs + ", ms=" + this.ms + ")";
    }
}
