/*
 * Value record of a map keyed by writing, tagged with a deck name and a long value at, with value
 * equality, hashing and toString. forDeck and byWriting are used without null checks, so neither
 * may be null.
 */
package app.ui;

import java.util.HashMap;

public final class OwnWords {
    public final String forDeck;
    public final long at;
    public final HashMap byWriting;

    public OwnWords(String str, long j, HashMap hashMap) {
        this.forDeck = str;
        this.at = j;
        this.byWriting = hashMap;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OwnWords)) {
            return false;
        }
        OwnWords ownWords = (OwnWords) obj;
        // Two records are equal only when the deck, at and the whole map match; the maps compare
        // by their entries.
        if (!this.forDeck.equals(ownWords.forDeck) || this.at != ownWords.at || !this.byWriting.equals(ownWords.byWriting)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.byWriting.hashCode() + androidx.media3.decoder.ffmpeg.i_2.e(this.at, this.forDeck.hashCode() * 31, 31);
    }

    public final String toString() {
        return "OwnWords(forDeck=" + this.forDeck + ", at=" + this.at + ", byWriting=" + this.byWriting + ")";
    }
}
