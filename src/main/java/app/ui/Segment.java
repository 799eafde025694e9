/*
 * The boxes a page reports around a tapped word: the word's own, its line's and its block's (each
 * left, top, right, bottom, or null when absent), and whether the text runs vertically.
 */
package app.ui;

import java.util.Arrays;

public final class Segment {
    public final float[] word;
    public final float[] line;
    public final float[] block;
    public final boolean vertical;

    public Segment(float[] word, float[] line, float[] block, boolean vertical) {
        this.word = word;
        this.line = line;
        this.block = block;
        this.vertical = vertical;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Segment)) {
            return false;
        }
        Segment s = (Segment) o;
        return Arrays.equals(this.word, s.word) && Arrays.equals(this.line, s.line)
                && Arrays.equals(this.block, s.block) && this.vertical == s.vertical;
    }

    @Override
    public final int hashCode() {
        return ((Arrays.hashCode(this.word) * 31 + Arrays.hashCode(this.line)) * 31 + Arrays.hashCode(this.block)) * 31
                + Boolean.hashCode(this.vertical);
    }

    @Override
    public final String toString() {
        return "Segment(word=" + Arrays.toString(this.word) + ", line=" + Arrays.toString(this.line)
                + ", block=" + Arrays.toString(this.block) + ", vertical=" + this.vertical + ")";
    }
}
