/*
 * Encoder of MetricDetails, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class MetricDetailsEncoder implements ObjectEncoder {
    public static final MetricDetailsEncoder INSTANCE = new MetricDetailsEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
