/*
 * Mutable window of length positions that begins at start. It is tied to a cue through cueId,
 * which is compared with the cue's startMs.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class CueWindow {
    public int start;
    public Long cueId;
    public int length;

    /** Returns start when the cue matches and the position lies strictly inside the window. */
    public Integer indexFor(MkvCue cue, int at) {
        Intrinsics.checkNotNullParameter(cue, "cue");
        Long l = this.cueId;
        long j = cue.startMs;
        // A null cueId never matches any cue.
        if (l == null || l.longValue() != j) {
            return null;
        }
        int i = this.start;
        boolean z = false;
        // Both ends are excluded. With start 10 and length 5, positions 11 to 14 return 10, while
        // 10 and 15 return null.
        if (at > i && at < this.length + i) {
            z = true;
        }
        if (z) {
            return Integer.valueOf(i);
        }
        return null;
    }
}
