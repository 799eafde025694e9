/*
 * Immutable value pairing a tap's OcrTail with an optional OcrWord, with value-based equality,
 * hashing and text form, so two taps on the same tail and word compare equal.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

/** Тап по слову: {@code tail} задан всегда, {@code word} может быть null. */
public final class TapAsk {
    public final OcrTail tail;
    public final OcrWord word;      // может быть null

    public TapAsk(OcrTail tail, OcrWord word) {
        this.tail = tail;
        this.word = word;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TapAsk)) return false;
        TapAsk other = (TapAsk) o;
        if (!Intrinsics.areEqual(this.tail, other.tail)) return false;
        return Intrinsics.areEqual(this.word, other.word);
    }

    @Override
    public final int hashCode() {
        // Combines the hashes with a multiplier of 31: the tail's hash times 31, plus the word's
        // hash or 0 for a null word. tail is dereferenced directly, so a null tail throws here.
        int result = this.tail.hashCode() * 31;
        OcrWord word = this.word;
        return result + (word == null ? 0 : word.hashCode());
    }

    @Override
    public final String toString() {
        return "TapAsk(tail=" + this.tail + ", word=" + this.word + ")";
    }
} // class TapAsk
