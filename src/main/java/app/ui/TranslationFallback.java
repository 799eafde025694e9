/*
 * Value type for one fallback entry, with value equality over the Japanese text, its kana reading
 * and the gloss.
 */
package app.ui;

import androidx.media3.decoder.ffmpeg.i_2;
import kotlin.jvm.internal.Intrinsics;

/** Fallback entry: the Japanese text, its kana reading and a gloss. */
public final class TranslationFallback {
    public final String japanese;
    public final String kana;
    public final String gloss;

    public TranslationFallback(String japanese, String kana, String gloss) {
        // Only gloss is null-checked, yet hashCode calls japanese.hashCode(), so japanese must be
        // non-null as well.
        Intrinsics.checkNotNullParameter(gloss, "gloss");
        this.japanese = japanese;
        this.kana = kana;
        this.gloss = gloss;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TranslationFallback)) {
            return false;
        }
        TranslationFallback translationFallback = (TranslationFallback) obj;
        // Compares japanese first, then kana, then gloss, and stops at the first difference.
        if (Intrinsics.areEqual(this.japanese, translationFallback.japanese) && Intrinsics.areEqual(this.kana, translationFallback.kana)) {
            return Intrinsics.areEqual(this.gloss, translationFallback.gloss);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // A multiplier-31 fold of japanese, kana and gloss in field order; kana goes through
        // hashCombineString rather than a direct hashCode call.
        return this.gloss.hashCode() + i_2.c(this.japanese.hashCode() * 31, 31, this.kana);
    }

    @Override
    public final String toString() {
        return i_2.m(i_2.n("Fallback(jp=", this.japanese, ", kana=", this.kana, ", gloss="), this.gloss, ")");
    }
}
