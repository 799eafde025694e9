/*
 * Collects detection latencies per event and model (latencies maps a TrackEntry to a BackedMapView
 * of lists of milliseconds) until they are reported under label(). percentile reads a sorted
 * list at the nearest rank.
 */
package app.codec;

import java.util.HashMap;
import java.util.List;

public final class MetricAggregator {
    public final HashMap latencies = new HashMap();
    public final String name;

    public MetricAggregator(String name) {
        this.name = name;
    }

    public String label() {
        return name;
    }

    /** The value at the given percentile (0 to 100) of a sorted, non-empty list of Longs. */
    public static long percentile(List sorted, double percent) {
        int rank = (int) Math.ceil(percent / 100.0 * sorted.size()) - 1;
        int index = Math.max(0, Math.min(sorted.size() - 1, rank));
        return (Long) sorted.get(index);
    }
}
