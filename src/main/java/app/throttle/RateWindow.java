/*
 * The client side of the server's lookup rate limit. window holds one (time ms, word count) pair
 * per successful request, oldest first; the reader sums the last minute of it against the per
 * minute allowance. windowStart is the moment requests may start again: after a 429 answer
 * blockUntil moves it to the deadline the server gave, and until then no words are asked for.
 * Entries older than keepMinutes are dropped as new ones come in. Readers of window lock on this
 * RateWindow, the monitor its own methods use.
 */
package app.throttle;

import kotlin.Pair;
import kotlin.collections.ArrayDeque;

public final class RateWindow {
    public final int keepMinutes;
    public final ArrayDeque<Pair<Long, Integer>> window = new ArrayDeque<>();
    public long windowStart;

    public RateWindow(int keepMinutes) {
        this.keepMinutes = Math.max(1, keepMinutes);
    }

    /** Records count words asked for at time nowMs, dropping entries past the kept span. */
    public final synchronized void record(int count, long nowMs) {
        if (count <= 0) {
            return;
        }
        long horizon = nowMs - this.keepMinutes * 60_000L;
        while (!this.window.isEmpty() && this.window.first().getFirst() < horizon) {
            this.window.removeFirst();
        }
        this.window.addLast(new Pair<>(nowMs, count));
    }

    /** Blocks requests until untilMs; an earlier deadline than the one held changes nothing. */
    public final synchronized void blockUntil(long untilMs) {
        if (untilMs > this.windowStart) {
            this.windowStart = untilMs;
        }
    }

    /** Whether requests are allowed at nowMs. */
    public final synchronized boolean isOpen(long nowMs) {
        return nowMs >= this.windowStart;
    }

    /** The words asked for in the minute before nowMs. */
    public final synchronized int countInLastMinute(long nowMs) {
        int total = 0;
        for (Pair<Long, Integer> entry : this.window) {
            if (nowMs - entry.getFirst() < 60_000L) {
                total += entry.getSecond();
            }
        }
        return total;
    }
}
