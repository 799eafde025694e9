/*
 * The latency statistics of one reported model: mean, maximum and percentiles as gathered by the
 * caller.
 */
package app.codec;

public final class Timing {
    public final Object stats;

    public Timing(Object stats) {
        this.stats = stats;
    }
}
