/*
 * Encoder of FrameRecord, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class FrameRecordEncoder implements ObjectEncoder {
    public static final FrameRecordEncoder INSTANCE = new FrameRecordEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
