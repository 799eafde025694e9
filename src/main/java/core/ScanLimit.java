/*
 * Time budget, in seconds, for building a seek index by scanning a file; a scan checks expired()
 * as it goes and gives up once the budget is spent.
 */
package core;

import android.os.SystemClock;

public final class ScanLimit {
    public final int seconds;
    private final long deadline;

    public ScanLimit(int seconds) {
        this.seconds = seconds;
        this.deadline = SystemClock.elapsedRealtime() + seconds * 1000L;
    }

    public boolean expired() {
        return SystemClock.elapsedRealtime() > deadline;
    }
}
