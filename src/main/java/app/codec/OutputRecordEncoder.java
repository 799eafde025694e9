/*
 * Encoder of OutputRecord, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class OutputRecordEncoder implements ObjectEncoder {
    public static final OutputRecordEncoder INSTANCE = new OutputRecordEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
