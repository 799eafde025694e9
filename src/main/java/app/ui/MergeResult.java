/*
 * Immutable result pairing raw with two counts, added and replaced. equals compares all three
 * fields and hashCode folds them with the multiplier 31, so equal results always hash alike.
 */
package app.ui;

import androidx.media3.decoder.ffmpeg.i_2;
import kotlin.jvm.internal.Intrinsics;

public final class MergeResult {
    public final OcrRaw raw;
    public final int added;
    public final int replaced;

    public MergeResult(OcrRaw raw, int added, int replaced) {
        this.raw = raw;
        this.added = added;
        this.replaced = replaced;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof MergeResult)) {
            return false;
        } else {
            MergeResult that = (MergeResult) other;
            // raw is compared with areEqual, which also treats two null values as equal.
            if (!Intrinsics.areEqual(this.raw, that.raw)) {
                return false;
            } else if (this.added != that.added) {
                return false;
            } else {
                return this.replaced == that.replaced;
            }
        }
    }

    @Override
    public final int hashCode() {
        // hashCode calls raw.hashCode() directly, so it needs raw to be non-null.
        int result = this.raw.hashCode() * 31;
        result = i_2.z(this.added, result, 31);
        return Integer.hashCode(this.replaced) + result;
    }

    @Override
    public final String toString() {
        // The text starts with "Merged", not the class name, so log lines show that label.
        return "Merged(raw=" + this.raw + ", added=" + this.added + ", replaced=" + this.replaced + ")";
    }
}
