/*
 * Mutable counters and a timestamp, with no synchronization or reset logic of their own.
 */
package app.ui;

public final class Counters {

    public long timestampMillis;

    public int retries;
    public int hits;
    public int skips;
    public int errors;
    public int misses;

}
