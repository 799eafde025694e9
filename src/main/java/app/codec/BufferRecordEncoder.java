/*
 * Encoder of BufferRecord, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class BufferRecordEncoder implements ObjectEncoder {
    public static final BufferRecordEncoder INSTANCE = new BufferRecordEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
