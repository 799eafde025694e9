/*
 * Wraps a single text string and extends ChipGroupBase. Equality and hash depend only on text, so
 * two origins with equal text are interchangeable as keys.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class Origin extends ChipGroupBase {
    public final String text;

    public Origin(String text) {
        this.text = text;
    }

    @Override public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Origin)) return false;
        Origin other2 = (Origin) other;
        return Intrinsics.areEqual(this.text, other2.text);
    }

    @Override public final int hashCode() {
        return this.text.hashCode();
    }

    @Override public final String toString() {
        return androidx.media3.decoder.ffmpeg.i_2.B("Origin(text=", this.text, ")");
    }
}
