/*
 * Holds the object that does the work, so the holder can be passed around and pointed at a new
 * delegate later (or cleared) without the users noticing.
 */
package wrappers;

public final class Wrapper {
    public volatile Object delegate;

    public Wrapper(Object delegate) {
        this.delegate = delegate;
    }

    /** The delegate, or fallback when none is set. */
    public final Object getOrElse(Object fallback) {
        Object current = this.delegate;
        return current != null ? current : fallback;
    }
}
