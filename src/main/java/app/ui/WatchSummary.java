/*
 * Immutable value of a recipient, a series, hours and a ready flag, with a copy helper driven by a
 * bit mask and value-based equality, hash and text.
 */
package app.ui;

import androidx.media3.decoder.ffmpeg.i_2;

import kotlin.jvm.internal.Intrinsics;

/** Итог: кому, серия, часов и ждём ли ещё. */
public final class WatchSummary {
    public final String recipient;
    public final int series;
    public final int hours;
    public final boolean ready;

    /**
     * The recipient may be null; equals and hashCode both handle that case.
     */
    public WatchSummary(String str, int i, int i2, boolean z) {
        this.recipient = str;
        this.series = i;
        this.hours = i2;
        this.ready = z;
    }

    /** Копия с заменой полей; биты i3 оставляют прежние значения, без бита 8 ready становится true. */
    public static WatchSummary copy(WatchSummary watchSummary, String str, int i, int i2, int i3) {
        // Example: mask 3 keeps recipient and series from the source and takes i2 as hours;
        // because bit 8 is missing, ready is set to true.
        if ((i3 & 1) != 0) {
            str = watchSummary.recipient;
        }
        if ((i3 & 2) != 0) {
            i = watchSummary.series;
        }
        if ((i3 & 4) != 0) {
            i2 = watchSummary.hours;
        }
        boolean z = true;
        if ((i3 & 8) != 0) {
            z = watchSummary.ready;
        }
        return new WatchSummary(str, i, i2, z);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WatchSummary)) {
            return false;
        }
        WatchSummary watchSummary = (WatchSummary) obj;
        // All four fields take part, matching the set that hashCode combines.
        if (!Intrinsics.areEqual(this.recipient, watchSummary.recipient) || this.series != watchSummary.series || this.hours != watchSummary.hours || this.ready != watchSummary.ready) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        String str = this.recipient;
        return Boolean.hashCode(this.ready) + i_2.z(this.hours, i_2.z(this.series, (str == null ? 0 : str.hashCode()) * 31, 31), 31);
    }

    public final String toString() {
        // The text form uses the labels shown here, not the field names.
        return "Итог(кому=" + this.recipient + ", серия=" + this.series + ", часов=" + this.hours + ", ждём=" + this.ready + ")";
    }
}
