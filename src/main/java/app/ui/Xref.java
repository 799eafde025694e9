/*
 * Immutable cross-reference with a head, a body and two flags, compared by value.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class Xref extends ChipGroupBase {
    public final String head;
    public final String body;
    public final boolean antonym;
    public final boolean main;

    public Xref(String str, String str2, boolean z, boolean z2) {
        this.head = str;
        this.body = str2;
        this.antonym = z;
        this.main = z2;
    }

    /**
     * Equal only when head, body, antonym and main all match, so the same text with a different
     * flag counts as a different reference.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Xref)) {
            return false;
        }
        Xref other = (Xref) o;
        if (!Intrinsics.areEqual(this.head, other.head)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.body, other.body)) {
            return false;
        }
        if (this.antonym != other.antonym) {
            return false;
        }
        return this.main == other.main;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.main) + androidx.media3.decoder.ffmpeg.i_2.d(androidx.media3.decoder.ffmpeg.i_2.c(this.head.hashCode() * 31, 31, this.body), 31, this.antonym);
    }

    @Override
    public final String toString() {
        // Produces the form Xref(head=…, body=…, antonym=…, main=…).
        return androidx.media3.decoder.ffmpeg.i_2.n("Xref(head=", this.head, ", body=", this.body, ", antonym=").append(this.antonym)
                .append(", main=").append(this.main).append(")").toString();
    }
}
