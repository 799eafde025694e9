/*
 * Immutable value pairing an OcrRaw result with a note and a rescued flag. Both raw and note are
 * required to be non-null. copy keeps the rescued flag of the source instance, and equals and
 * hashCode both cover all three fields.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class Passes {
    public final OcrRaw raw;
    public final String note;
    public final boolean rescued;

    public Passes(OcrRaw raw, String note, boolean rescued) {
        Intrinsics.checkNotNullParameter(raw, "raw");
        Intrinsics.checkNotNullParameter(note, "note");
        this.raw = raw;
        this.note = note;
        this.rescued = rescued;
    }

    // Копия с новыми raw и note; rescued берётся из исходного.
    public static Passes copy(Passes passes, OcrRaw raw, String note) {
        boolean rescued = passes.rescued;
        Intrinsics.checkNotNullParameter(note, "note");
        return new Passes(raw, note, rescued);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Passes)) {
            return false;
        }
        Passes passes = (Passes) obj;
        if (!Intrinsics.areEqual(this.raw, passes.raw)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.note, passes.note)) {
            return false;
        }
        return this.rescued == passes.rescued;
    }

    @Override
    public final int hashCode() {
        // Combines raw, note and rescued in declaration order with multiplier 31, matching the
        // fields compared in equals.
        int hash = (this.raw.hashCode() * 31 + this.note.hashCode()) * 31;
        return Boolean.hashCode(this.rescued) + hash;
    }

    @Override
    public final String toString() {
        return "Passes(raw=" + this.raw + ", note=" + this.note + ", rescued=" + this.rescued + ")";
    }
}
