/*
 * Carries one lookup question as four final strings and gives it value semantics, so two queries
 * with equal fields compare equal and hash alike.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

/* A word asked about, with its reading, senses and the sentence it was read in. */
public final class LookupQuery {
    public final String word;
    public final String reading;
    public final String senses;
    public final String sentence;

    public LookupQuery(String word, String reading, String senses, String sentence) {
        Intrinsics.checkNotNullParameter(sentence, "sentence");
        this.word = word;
        this.reading = reading;
        this.senses = senses;
        this.sentence = sentence;
    }

    /**
     * Equal only to another LookupQuery whose four fields all match.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LookupQuery)) return false;
        LookupQuery it = (LookupQuery) o;
        if (!Intrinsics.areEqual(word, it.word)) return false;
        if (!Intrinsics.areEqual(reading, it.reading)) return false;
        if (!Intrinsics.areEqual(senses, it.senses)) return false;
        if (!Intrinsics.areEqual(sentence, it.sentence)) return false;
        return true;
    }

    /**
     * Hashes the same four fields that equals compares, so equal queries land in the same bucket.
     */
    public int hashCode() {
        return sentence.hashCode() + androidx.media3.decoder.ffmpeg.i_2.c(androidx.media3.decoder.ffmpeg.i_2.c((word == null ? 0 : word.hashCode()) * 31, 31, reading), 31, senses);
    }

    /**
     * The printed form is labelled Ask, not LookupQuery.
     */
    public String toString() {
        return androidx.media3.decoder.ffmpeg.i_2.n("Ask(word=", word, ", reading=", reading, ", senses=").append(senses).append(", sentence=").append(sentence).append(")").toString();
    }
}
