/*
 * Encoder of ResourceRecord, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class ResourceRecordEncoder implements ObjectEncoder {
    public static final ResourceRecordEncoder INSTANCE = new ResourceRecordEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
