/*
 * Encoder of MetricMetadata, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class MetricMetadataEncoder implements ObjectEncoder {
    public static final MetricMetadataEncoder INSTANCE = new MetricMetadataEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
