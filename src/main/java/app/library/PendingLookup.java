/*
 * One word lookup still waiting for its answer: the start index to fall back on, the listener that
 * receives the resolved start, and the start last delivered (null before the first), so that the
 * answer and the fallback timer each deliver a value at most once.
 */
package app.library;

public final class PendingLookup {
    public int fallback;
    public Object listener;
    public Integer last;
}
