/*
 * Immutable dictionary entry: jp, kana, ru and written strings plus a face flag. The constructor
 * rejects null for all four strings before storing anything. equals and hashCode therefore call
 * methods on them directly, and both cover the same five fields, so equal words always hash alike.
 */
package app.ui;

import androidx.media3.decoder.ffmpeg.i_2;
import kotlin.jvm.internal.Intrinsics;

public final class LookupWord {
    public final boolean face;
    public final String jp;
    public final String kana;
    public final String ru;
    public final String written;

    public LookupWord(String jp, String kana, String ru, String written, boolean face) {
        Intrinsics.checkNotNullParameter(jp, "jp");
        Intrinsics.checkNotNullParameter(kana, "kana");
        Intrinsics.checkNotNullParameter(ru, "ru");
        Intrinsics.checkNotNullParameter(written, "written");
        this.jp = jp;
        this.kana = kana;
        this.ru = ru;
        this.written = written;
        this.face = face;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LookupWord)) {
            return false;
        }
        LookupWord other2 = (LookupWord) other;
        if (!Intrinsics.areEqual(this.jp, other2.jp) || !Intrinsics.areEqual(this.kana, other2.kana) || !Intrinsics.areEqual(this.ru, other2.ru) || !Intrinsics.areEqual(this.written, other2.written) || this.face != other2.face) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // jp.hashCode() is called without a null check, relying on the constructor's check; the
        // other strings are folded in through i_2.c with the usual 31 multiplier.
        return Boolean.hashCode(this.face) + i_2.c(i_2.c(i_2.c(this.jp.hashCode() * 31, 31, this.kana), 31, this.ru), 31, this.written);
    }

    @Override
    public final String toString() {
        // Output lists every field by name, e.g. LookupWord(jp=…, kana=…, ru=…, written=…,
        // face=true).
        StringBuilder sb = new StringBuilder();
        sb.append("LookupWord(jp=");
        sb.append(this.jp);
        sb.append(", kana=");
        sb.append(this.kana);
        sb.append(", ru=");
        sb.append(this.ru);
        sb.append(", written=");
        sb.append(this.written);
        sb.append(", face=");
        sb.append(this.face);
        sb.append(")");
        return sb.toString();
    }
}
