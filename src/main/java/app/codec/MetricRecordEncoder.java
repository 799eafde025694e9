/*
 * Encoder of MetricRecord, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class MetricRecordEncoder implements ObjectEncoder {
    public static final MetricRecordEncoder INSTANCE = new MetricRecordEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
