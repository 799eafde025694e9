/*
 * Encoder of MetricParams, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class MetricParamsEncoder implements ObjectEncoder {
    public static final MetricParamsEncoder INSTANCE = new MetricParamsEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
