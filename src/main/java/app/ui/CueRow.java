/*
 * Pairs an MkvCue with its translation line. equals is null-safe for both fields. hashCode counts
 * a null translation as 0 but calls hashCode on cue, so cue must be non-null; toString prints the
 * name Row.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

/** One cue with its optional translation line (null when there is none). */

public final class CueRow {
    public final MkvCue cue;
    public final String translation;

    public CueRow(MkvCue cue, String translation) {
        this.cue = cue;
        this.translation = translation;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) return true;
        if (!(other instanceof CueRow)) return false;
        final CueRow rec = (CueRow)other;
        if (!Intrinsics.areEqual(cue, rec.cue)) return false;
        if (!Intrinsics.areEqual(translation, rec.translation)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return cue.hashCode() * 31 + (translation == null ? 0 : translation.hashCode());
    }

    @Override
    public String toString() {
        return "Row(cue=" + cue + ", translation=" + translation + ")";
    }
}
