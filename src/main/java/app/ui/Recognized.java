/*
 * An immutable record that holds a WrappedText page with a long мс, a ScanResult вердикт and a
 * required String ход. The constructor rejects a null ход through checkNotNullParameter. equals
 * compares all four fields, hashCode mixes them starting from page, and toString writes them under
 * a label and field names given as escaped strings.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class Recognized {
    public final WrappedText page;
    public final long мс;
    public final ScanResult вердикт;
    public final String ход;

    public Recognized(WrappedText page, long мс, ScanResult вердикт, String ход) {
        Intrinsics.checkNotNullParameter(ход, "\u0445\u043e\u0434");
        this.page = page;
        this.мс = мс;
        this.вердикт = вердикт;
        this.ход = ход;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Recognized)) {
            return false;
        }
        Recognized recognized = (Recognized) obj;
        // page and ход are compared with Intrinsics.areEqual, while вердикт is compared by
        // reference.
        if (!Intrinsics.areEqual(this.page, recognized.page) || this.мс != recognized.мс || this.вердикт != recognized.вердикт || !Intrinsics.areEqual(this.ход, recognized.ход)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // page and вердикт must be non-null here, or hashing throws; мс is folded in through i_2.e
        // with 31.
        return this.ход.hashCode() + ((this.вердикт.hashCode() + androidx.media3.decoder.ffmpeg.i_2.e(this.мс, this.page.hashCode() * 31, 31)) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("\u0420\u0430\u0441\u043f\u043e\u0437\u043d\u0430\u043d\u043e(page=");
        sb.append(this.page);
        sb.append(", \u043c\u0441=");
        sb.append(this.мс);
        sb.append(", \u0432\u0435\u0440\u0434\u0438\u043a\u0442=");
        sb.append(this.вердикт);
        sb.append(", \u0445\u043e\u0434=");
        sb.append(this.ход);
        sb.append(")");
        return sb.toString();
    }
}
