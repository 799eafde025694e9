/*
 * One occurrence of a personal name in a text: its character range, the name, the name's
 * priority and its index in the name list.
 */
package app.ui;

public final class TermMatch {
    public final int start;
    public final int end;
    public final UserName term;
    public final int priority;
    public final int termIndex;

    public TermMatch(int start, int end, UserName term, int priority, int termIndex) {
        this.start = start;
        this.end = end;
        this.term = term;
        this.priority = priority;
        this.termIndex = termIndex;
    }

    /** Number of characters covered. */
    public final int length() {
        return this.end - this.start;
    }

    @Override
    public final String toString() {
        return "TermMatch(start=" + this.start + ", end=" + this.end + ", term=" + this.term
                + ", priority=" + this.priority + ", termIndex=" + this.termIndex + ")";
    }
}
