/*
 * Encoder of MetricEvent, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class MetricEventEncoder implements ObjectEncoder {
    public static final MetricEventEncoder INSTANCE = new MetricEventEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
