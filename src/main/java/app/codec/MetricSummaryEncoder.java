/*
 * Encoder of MetricSummary, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class MetricSummaryEncoder implements ObjectEncoder {
    public static final MetricSummaryEncoder INSTANCE = new MetricSummaryEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
