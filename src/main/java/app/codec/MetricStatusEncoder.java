/*
 * Encoder of MetricStatus, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class MetricStatusEncoder implements ObjectEncoder {
    public static final MetricStatusEncoder INSTANCE = new MetricStatusEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
