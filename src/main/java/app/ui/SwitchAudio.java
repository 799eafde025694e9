/*
 * Holds the TrackFacts to switch to and a notice string. equals uses Intrinsics.areEqual, which
 * tolerates nulls, but hashCode calls hashCode on both fields, so hashing needs both to be
 * non-null.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class SwitchAudio {
    public final TrackFacts to;
    public final String notice;

    public SwitchAudio(TrackFacts to, String notice) {
        this.to = to;
        this.notice = notice;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) return true;
        if (!(other instanceof SwitchAudio)) return false;
        final SwitchAudio rec = (SwitchAudio)other;
        if (!Intrinsics.areEqual(to, rec.to)) return false;
        if (!Intrinsics.areEqual(notice, rec.notice)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return to.hashCode() * 31 + notice.hashCode();
    }

    @Override
    public String toString() {
        return "SwitchAudio(to=" + to + ", notice=" + notice + ")";
    }
}
