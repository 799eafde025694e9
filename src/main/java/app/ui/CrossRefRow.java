/*
 * A reference from a sense to another word: the target to look up, an optional gloss, whether the
 * reference goes both ways and whether it is a strong one.
 */
package app.ui;

public final class CrossRefRow extends Note {
    public final String target;
    public final String gloss;
    public final boolean mutual;
    public final boolean strong;

    public CrossRefRow(String target, String gloss, boolean mutual, boolean strong) {
        this.target = target;
        this.gloss = gloss;
        this.mutual = mutual;
        this.strong = strong;
    }
}
