/*
 * An immutable value that holds four strings (jp, kana, key, written), with field-by-field
 * equality, hashing and a readable toString, so two instances with the same text compare equal and
 * can serve as map or set keys.
 */
package app.ui;

import androidx.media3.decoder.ffmpeg.i_2;
import kotlin.jvm.internal.Intrinsics;

public final class StatusAsk {
    public final String jp;
    public final String kana;
    public final String key;
    public final String written;

    public StatusAsk(String jp, String kana, String key, String written) {
        this.jp = jp;
        this.kana = kana;
        this.key = key;
        this.written = written;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StatusAsk)) {
            return false;
        }
        StatusAsk statusAsk = (StatusAsk) obj;
        if (!Intrinsics.areEqual(this.jp, statusAsk.jp)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.kana, statusAsk.kana)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.key, statusAsk.key)) {
            return false;
        }
        return Intrinsics.areEqual(this.written, statusAsk.written);
    }

    public final int hashCode() {
        // Calls hashCode on each of the four fields, so hashing needs all of them non-null.
        return this.written.hashCode() + i_2.c(i_2.c(this.jp.hashCode() * 31, 31, this.kana), 31, this.key);
    }

    public final String toString() {
        String keyText = this.key;
        // Fields appear in declaration order, e.g. StatusAsk(jp=…, kana=…, key=…, written=…).
        StringBuilder builder = i_2.n("StatusAsk(jp=", this.jp, ", kana=", this.kana, ", key=");
        builder.append(keyText);
        builder.append(", written=");
        builder.append(this.written);
        builder.append(")");
        return builder.toString();
    }
}
