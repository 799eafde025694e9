/*
 * Value type holding one required text, checked for null on construction, with equals and hashCode
 * based only on that text, so two instances with equal text count as the same key in sets and
 * maps.
 */
package app.ui;

import androidx.media3.decoder.ffmpeg.i_2;
import kotlin.jvm.internal.Intrinsics;

public final class Trouble extends ReplyUtils {
    public final String text;

    public Trouble(String text) {
        super();
        Intrinsics.checkNotNullParameter(text, "text");
        this.text = text;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Trouble)) {
            return false;
        } else {
            Trouble that = (Trouble) other;
            return Intrinsics.areEqual(this.text, that.text);
        }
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
