/*
 * Encoder of MetricInfo, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class MetricInfoEncoder implements ObjectEncoder {
    public static final MetricInfoEncoder INSTANCE = new MetricInfoEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
