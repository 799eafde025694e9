/*
 * Immutable value for one word match: surface text, kana, gloss, lengths, token kind, lemma forms
 * and written form. The constructor resolves defaulted fields from a bit mask before assigning
 * them. equals, hashCode and toString all cover the same ten fields, giving it value semantics.
 */
package app.ui;

import androidx.media3.decoder.ffmpeg.i_2;
import kotlin.jvm.internal.Intrinsics;

public final class WordHit {
    public final int length;
    public final int lemmaLength;
    public final boolean skip;
    public final String text;
    public final String kana;
    public final String gloss;
    public final TokenKind kind;
    public final String lemma;
    public final String lemmaKana;
    public final String written;

    /**
     * defaults is a bit mask: 32 copies text into lemma, 64 copies kana into lemmaKana, 128 copies
     * length into lemmaLength, and 512 replaces written with an empty string. When a bit is clear,
     * the passed value is kept. Example: defaults 96 takes lemma from text and lemmaKana from
     * kana, keeping lemmaLength and written as passed.
     */
    public WordHit(String text, String kana, String gloss, int length, TokenKind kind, String lemma, String lemmaKana, int lemmaLength, String written, int defaults) {
        Intrinsics.checkNotNullParameter(gloss, "gloss");
        lemma = (defaults & 32) != 0 ? text : lemma;
        lemmaKana = (defaults & 64) != 0 ? kana : lemmaKana;
        lemmaLength = (defaults & 128) != 0 ? length : lemmaLength;
        // skip has no parameter of its own: it is true whenever bit 256 is clear, and false only
        // when that bit is set.
        boolean skip = (defaults & 256) == 0;
        written = (defaults & 512) != 0 ? "" : written;

        this.text = text;
        this.kana = kana;
        this.gloss = gloss;
        this.length = length;
        this.kind = kind;
        this.lemma = lemma;
        this.lemmaKana = lemmaKana;
        this.lemmaLength = lemmaLength;
        this.skip = skip;
        this.written = written;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WordHit wordHit)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.text, wordHit.text)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.kana, wordHit.kana)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.gloss, wordHit.gloss)) {
            return false;
        }
        if (this.length != wordHit.length) {
            return false;
        }
        // kind is compared with !=, that is by identity, not through equals.
        if (this.kind != wordHit.kind) {
            return false;
        }
        if (!Intrinsics.areEqual(this.lemma, wordHit.lemma)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.lemmaKana, wordHit.lemmaKana)) {
            return false;
        }
        if (this.lemmaLength != wordHit.lemmaLength) {
            return false;
        }
        if (this.skip != wordHit.skip) {
            return false;
        }
        if (!Intrinsics.areEqual(this.written, wordHit.written)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // text, written and kind are dereferenced directly, so hashCode throws
        // NullPointerException if any of them is null.
        return this.written.hashCode() + i_2.d(
            i_2.z(this.lemmaLength,
                i_2.c(
                    i_2.c(
                        (i_2.z(this.length,
                            i_2.c(
                                i_2.c(this.text.hashCode() * 31, 31, this.kana), 31, this.gloss), 31)
                         + this.kind.hashCode()) * 31, 31, this.lemma), 31, this.lemmaKana), 31),
            31, this.skip);
    }

    @Override
    public final String toString() {
        // The text field appears under the label "jp" in this output.
        StringBuilder builder = i_2.n("WordHit(jp=", this.text, ", kana=", this.kana, ", gloss=");
        builder.append(this.gloss);
        builder.append(", length=");
        builder.append(this.length);
        builder.append(", kind=");
        builder.append(this.kind);
        builder.append(", lemma=");
        builder.append(this.lemma);
        builder.append(", lemmaKana=");
        builder.append(this.lemmaKana);
        builder.append(", lemmaLength=");
        builder.append(this.lemmaLength);
        builder.append(", skip=");
        builder.append(this.skip);
        builder.append(", written=");
        builder.append(this.written);
        builder.append(")");
        return builder.toString();
    }
}
