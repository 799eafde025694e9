/*
 * Immutable value for one grammar mark: a start and end offset in the checked text plus a level
 * string, with value equality over all three fields.
 */
package app.ui;

import androidx.media3.decoder.ffmpeg.i_2;
import kotlin.jvm.internal.Intrinsics;

/** A grammar mark over a range of the checked text, with its level. */
public final class GrammarSpan {
    public final String level;
    public final int end;
    public final int start;

    /**
     * Offsets are stored as given; nothing checks that start is at most end or that both fall
     * inside the text.
     */
    public GrammarSpan(int start, int end, String level) {
        this.start = start;
        this.end = end;
        this.level = level;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GrammarSpan)) {
            return false;
        }
        GrammarSpan grammarSpan = (GrammarSpan) obj;
        if (this.start != grammarSpan.start) {
            return false;
        }
        if (this.end != grammarSpan.end) {
            return false;
        }
        return Intrinsics.areEqual(this.level, grammarSpan.level);
    }

    @Override
    public final int hashCode() {
        // Combines start, then end, then level with a multiplier of 31; level must be non-null or
        // this throws.
        return this.level.hashCode() + i_2.z(this.end, Integer.hashCode(this.start) * 31, 31);
    }

    @Override
    public final String toString() {
        return i_2.m(s0.h_2.a(this.start, this.end, "GrammarSpan(start=", ", end=", ", level="), this.level, ")");
    }
}
