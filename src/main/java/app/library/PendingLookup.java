/*
 * One tap lookup waiting for its answer. fallback is the index reported when no answer comes in
 * time, listener the callback that gets the resolved index, and last the index already reported
 * (null before the first report), so the timeout and the late answer never report the same value
 * twice. deliveries counts the reports made.
 */
package app.library;

public final class PendingLookup {
    public int fallback;
    public Object listener;
    public Integer last;
    public int deliveries;

    public PendingLookup() {
    }

    public PendingLookup(int fallback, int deliveries) {
        this.fallback = fallback;
        this.deliveries = deliveries;
    }

    /** Records value as reported unless it already was; true when the listener should hear it. */
    public final boolean settle(int value) {
        if (this.last != null && this.last.intValue() == value) {
            return false;
        }
        this.last = Integer.valueOf(value);
        this.deliveries++;
        return true;
    }

    /** Whether anything was reported yet. */
    public final boolean isSettled() {
        return this.last != null;
    }
}
