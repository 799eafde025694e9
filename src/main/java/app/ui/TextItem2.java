/*
 * Reply item that carries a single non-null text, checked at construction, with equality and
 * hashing by that text alone.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class TextItem2 extends ReplyUtils {
    public final String text;

    public TextItem2(String str) {
        Intrinsics.checkNotNullParameter(str, "text");
        this.text = str;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TextItem2)) {
            return false;
        }
        TextItem2 textItem2 = (TextItem2) obj;
        if (!Intrinsics.areEqual(this.text, textItem2.text)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.text.hashCode();
    }

    public final String toString() {
        // Prints as Text(...), without the 2 in the class name.
        return androidx.media3.decoder.ffmpeg.i_2.B("Text(text=", this.text, ")");
    }
}
