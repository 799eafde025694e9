/*
 * Encoder of SessionRecord, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class SessionRecordEncoder implements ObjectEncoder {
    public static final SessionRecordEncoder INSTANCE = new SessionRecordEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
