/*
 * Value type holding one note string; equality and hash are taken from the text alone, so equal
 * texts give equal notes, and hashCode needs the text to be non-null.
 */
package app.ui;

import androidx.media3.decoder.ffmpeg.i_2;
import kotlin.jvm.internal.Intrinsics;

public final class TextNote extends ChipGroupBase {
    public final String text;

    public TextNote(String str) {
        this.text = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TextNote)) {
            return false;
        }
        if (Intrinsics.areEqual(this.text, ((TextNote) obj).text)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.text.hashCode();
    }

    @Override
    public final String toString() {
        return i_2.B("Note(text=", this.text, ")");
    }
}
