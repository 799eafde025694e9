/*
 * Wraps one OcrWord, possibly null, as a ReplyUtils value with value equality. Two instances are
 * equal when their words are equal by Intrinsics.areEqual, and the hash is the word's hash, or 0
 * for null, to match.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class FoundWord extends ReplyUtils {
    public final OcrWord word;

    public FoundWord(OcrWord ocrWord) {
        this.word = ocrWord;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FoundWord)) {
            return false;
        }
        FoundWord found = (FoundWord) obj;
        return Intrinsics.areEqual(this.word, found.word);
    }

    @Override
    public final int hashCode() {
        OcrWord ocrWord = this.word;
        return ocrWord == null ? 0 : ocrWord.hashCode();
    }

    @Override
    public final String toString() {
        return "Found(word=" + this.word + ")";
    }
}
