/*
 * Holds a non-null error text as a CachedResult value. Equality and hash depend only on the text,
 * the constructor rejects null through checkNotNullParameter, and toString builds the
 * "Trouble(text=…)" form through i_2.B.
 */
package app.ui;

import androidx.media3.decoder.ffmpeg.i_2;
import kotlin.jvm.internal.Intrinsics;

public final class TroubleMessage extends CachedResult {
    public final String text;

    public TroubleMessage(String str) {
        Intrinsics.checkNotNullParameter(str, "text");
        this.text = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TroubleMessage)) {
            return false;
        }
        TroubleMessage trouble = (TroubleMessage) obj;
        return Intrinsics.areEqual(this.text, trouble.text);
    }

    @Override
    public final int hashCode() {
        return this.text.hashCode();
    }

    @Override
    public final String toString() {
        return i_2.B("Trouble(text=", this.text, ")");
    }
}
