/*
 * An immutable set of four flags (take, settle, patch, toPage), compared, hashed and printed field
 * by field, so two steps with the same flags are equal and hash alike.
 */
package app.ui;

import androidx.media3.decoder.ffmpeg.i_2;

public final class Step {
    public final boolean take;
    public final boolean settle;
    public final boolean patch;
    public final boolean toPage;

    public Step(boolean take, boolean settle, boolean patch, boolean toPage) {
        this.take = take;
        this.settle = settle;
        this.patch = patch;
        this.toPage = toPage;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Step)) {
            return false;
        }
        Step step = (Step) obj;
        return this.take == step.take && this.settle == step.settle && this.patch == step.patch && this.toPage == step.toPage;
    }

    public final int hashCode() {
        return Boolean.hashCode(this.toPage) + i_2.d(i_2.d(Boolean.hashCode(this.take) * 31, 31, this.settle), 31, this.patch);
    }

    public final String toString() {
        // Prints all four flags, e.g. Step(take=true, settle=false, patch=false, toPage=true).
        return "Step(take=" + this.take + ", settle=" + this.settle + ", patch=" + this.patch + ", toPage=" + this.toPage + ")";
    }
}
