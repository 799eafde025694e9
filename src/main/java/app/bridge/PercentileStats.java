/*
 * Summary of a set of latency samples: a primary value (the mean, or the shape type when used for
 * detector options), the maximum, a secondary value (the 75th percentile, or the recognition
 * result), the median, the lower quartile and the minimum.
 */
package app.bridge;

public final class PercentileStats {
    public Object primaryValue;
    public Object maxValue;
    public Object secondaryValue;
    public Object medianValue;
    public Object lowerQuartile;
    public Object minValue;

    @Override
    public String toString() {
        return "PercentileStats{primary=" + primaryValue + ", max=" + maxValue + ", secondary=" + secondaryValue
                + ", median=" + medianValue + ", p25=" + lowerQuartile + ", min=" + minValue + "}";
    }
}
