/*
 * How a sequence is split: the matcher that trims every piece and the most pieces to cut before
 * the rest is returned whole.
 */
package app.library;

public final class SplitStrategy {
    public final Object trimmer;
    public final int limit;

    public SplitStrategy(Object trimmer, int limit) {
        this.trimmer = trimmer;
        this.limit = limit;
    }
}
