/*
 * Encoder of RequestRecord, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class RequestRecordEncoder implements ObjectEncoder {
    public static final RequestRecordEncoder INSTANCE = new RequestRecordEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
