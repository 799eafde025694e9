/*
 * Encoder of FeatureRecord, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class FeatureRecordEncoder implements ObjectEncoder {
    public static final FeatureRecordEncoder INSTANCE = new FeatureRecordEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
