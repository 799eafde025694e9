/*
 * Value object for one recognised word: its block and character position, the dictionary hit and
 * an optional status. Equality and hashing cover all five fields. copy rebuilds a word with
 * selected fields replaced, and getWord derives a lookup key only for unskipped word hits.
 */
package app.ui;

import app.util.RangeCoercionKt;
import kotlin.jvm.internal.Intrinsics;

public final class OcrWord {
    public final int block;
    public final WordHit hit;
    public final int length;
    public final int start;
    public final WordStatus status;

    public OcrWord(int block, int start, int length, WordHit hit, WordStatus status) {
        this.block = block;
        this.start = start;
        this.length = length;
        this.hit = hit;
        this.status = status;
    }

    /**
     * Bit 1 of i keeps the original block, otherwise block becomes 0; bit 16 keeps the original
     * status, otherwise the passed one is used. start, length and hit always carry over, so
     * copy(w, s, 1) keeps the block and sets status to s.
     */
    public static OcrWord copy(OcrWord ocrWord, WordStatus wordStatus, int i) {
        int block = (i & 1) != 0 ? ocrWord.block : 0;
        int i11 = ocrWord.start;
        int i12 = ocrWord.length;
        WordHit wordHit = ocrWord.hit;
        if ((i & 16) != 0) {
            wordStatus = ocrWord.status;
        }
        Intrinsics.checkNotNullParameter(wordHit, "hit");
        return new OcrWord(block, i11, i12, wordHit, wordStatus);
    }

    public final int adjustedLength() {
        WordHit wordHit = this.hit;
        if (wordHit.kind == TokenKind.WORD) {
            // Clamps the lemma length into 1..length: length 3 with lemmaLength 5 gives 3, and
            // lemmaLength 0 gives 1; other kinds use the full length.
            return RangeCoercionKt.coerceIn(wordHit.lemmaLength, 1, this.length);
        }
        return this.length;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof OcrWord)) {
            return false;
        }
        OcrWord ocrWord = (OcrWord) o;
        if (this.block != ocrWord.block) {
            return false;
        }
        if (this.start != ocrWord.start) {
            return false;
        }
        if (this.length != ocrWord.length) {
            return false;
        }
        if (!Intrinsics.areEqual(this.hit, ocrWord.hit)) {
            return false;
        }
        return this.status == ocrWord.status;
    }

    public final String getWord() {
        WordHit wordHit = this.hit;
        // Non-word tokens and skipped hits yield null, so a key is built only from a real word's
        // lemma, lemma reading and written form.
        if (wordHit.kind == TokenKind.WORD && !wordHit.skip) {
            return DictionaryLookup.INSTANCE.buildKey(wordHit.lemma, wordHit.lemmaKana, wordHit.written);
        }
        return null;
    }

    @Override
    public final int hashCode() {
        int dH = androidx.media3.decoder.ffmpeg.i_2.z(this.length, androidx.media3.decoder.ffmpeg.i_2.z(this.start, Integer.hashCode(this.block) * 31, 31), 31);
        WordHit wordHit = this.hit;
        int iHashCode = (wordHit.hashCode() + dH) * 31;
        WordStatus wordStatus = this.status;
        // A null status hashes as 0, consistent with equals, which treats two null statuses as
        // equal.
        return iHashCode + (wordStatus == null ? 0 : wordStatus.hashCode());
    }

    @Override
    public final String toString() {
        int i = this.block;
        int i2 = this.start;
        int i3 = this.length;
        WordHit wordHit = this.hit;
        WordStatus wordStatus = this.status;
        StringBuilder sb = new StringBuilder("OcrWord(block=");
        sb.append(i);
        sb.append(", start=");
        sb.append(i2);
        sb.append(", length=");
        sb.append(i3);
        sb.append(", hit=");
        sb.append(wordHit);
        sb.append(", status=");
        sb.append(wordStatus);
        sb.append(")");
        return sb.toString();
    }
}
