/*
 * One tap lookup waiting for its answer. fallback is the index reported when no answer comes in
 * time, listener the callback that gets the resolved index, and last the index already reported
 * (null before the first report), so the timeout and the late answer never report the same value
 * twice.
 */
package app.library;

public final class PendingLookup {
    public int fallback;
    public Object listener;
    public Integer last;
}
