/*
 * Immutable holder for a card being edited: front, back and note, plus the base front and back it
 * is compared against. Equality, hash and text form cover all five fields in the same order.
 */
package app.ui;

import androidx.media3.decoder.ffmpeg.i_2;

import kotlin.jvm.internal.Intrinsics;

public final class CardEditForm {
    public final String front;
    public final String back;
    public final String note;
    public final String baseFront;
    public final String baseBack;

    public CardEditForm(String front, String back, String note, String baseFront, String baseBack) {
        this.front = front;
        this.back = back;
        this.note = note;
        this.baseFront = baseFront;
        this.baseBack = baseBack;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof CardEditForm)) return false;
        CardEditForm other = (CardEditForm) obj;
        // Fields are compared with Intrinsics.areEqual in declaration order, and the first
        // mismatch returns false.
        if (!Intrinsics.areEqual(this.front, other.front)) return false;
        if (!Intrinsics.areEqual(this.back, other.back)) return false;
        if (!Intrinsics.areEqual(this.note, other.note)) return false;
        if (!Intrinsics.areEqual(this.baseFront, other.baseFront)) return false;
        if (!Intrinsics.areEqual(this.baseBack, other.baseBack)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // front's hash is multiplied by 31 and then combined with back, note and baseFront through
        // i_2.c. baseBack's hash is added last without a multiplier.
        int hash = this.front.hashCode() * 31;
        hash = i_2.c(hash, 31, this.back);
        hash = i_2.c(hash, 31, this.note);
        hash = i_2.c(hash, 31, this.baseFront);
        return this.baseBack.hashCode() + hash;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("CardEditForm(front=").append(this.front).append(", back=").append(this.back).append(", note=");
        sb.append(this.note).append(", baseFront=").append(this.baseFront).append(", baseBack=");
        // The result reads like "CardEditForm(front=…, back=…, note=…, baseFront=…, baseBack=…)".
        return i_2.m(sb, this.baseBack, ")");
    }
}
