/*
 * Encoder of SampleRecord, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class SampleRecordEncoder implements ObjectEncoder {
    public static final SampleRecordEncoder INSTANCE = new SampleRecordEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
