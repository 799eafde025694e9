/*
 * Milliseconds since boot, which keeps counting in deep sleep and never jumps with the wall clock.
 */
package app.timing;

import android.os.SystemClock;

public final class MonotonicTimeSource {
    public final int kind;

    public MonotonicTimeSource(int kind) {
        this.kind = kind;
    }

    public long getTime() {
        return SystemClock.elapsedRealtime();
    }
}
