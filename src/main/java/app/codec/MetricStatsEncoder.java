/*
 * Encoder of MetricStats, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class MetricStatsEncoder implements ObjectEncoder {
    public static final MetricStatsEncoder INSTANCE = new MetricStatsEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
