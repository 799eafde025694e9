/*
 * Encoder of ClientRecord, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class ClientRecordEncoder implements ObjectEncoder {
    public static final ClientRecordEncoder INSTANCE = new ClientRecordEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
