/*
 * Holds a fixed enabled flag next to mutable dirty and timestamp fields.
 */
package app.ui;

public final class TimestampedFlag {
    public final boolean enabled;
    public boolean dirty;
    public long timestamp;

    public TimestampedFlag(boolean z) {
        this.enabled = z;
    }
}
