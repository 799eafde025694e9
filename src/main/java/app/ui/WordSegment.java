/*
 * Value holder for a start, a length and a WordHit, compared field by field: two segments are
 * equal only when both ints match and their hits pass the e_2.a comparison, and hashCode mixes all
 * three fields.
 */
package app.ui;

import androidx.media3.decoder.ffmpeg.i_2;
import kotlin.jvm.internal.Intrinsics;
import s0.h_2;

public final class WordSegment {
    /**
     * Stored exactly as given; nothing here checks that start or length is non-negative.
     */
    public final int start;
    public final int length;
    public final WordHit hit;

    public WordSegment(int start, int length, WordHit hit) {
        this.start = start;
        this.length = length;
        this.hit = hit;
    }

    @Override
    public final boolean equals(Object otherObj) {
        if (this == otherObj) {
            return true;
        }
        if (!(otherObj instanceof WordSegment)) {
            return false;
        }
        WordSegment other = (WordSegment) otherObj;
        if (this.start != other.start) {
            return false;
        }
        if (this.length != other.length) {
            return false;
        }
        if (!Intrinsics.areEqual(this.hit, other.hit)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.hit.hashCode() + i_2.z(this.length, Integer.hashCode(this.start) * 31, 31);
    }

    @Override
    public final String toString() {
        return h_2.a(this.start, this.length, "WordSeg(start=", ", length=", ", hit=").append(this.hit).append(")").toString();
    }
}
