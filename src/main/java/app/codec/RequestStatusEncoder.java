/*
 * Encoder of RequestStatus, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class RequestStatusEncoder implements ObjectEncoder {
    public static final RequestStatusEncoder INSTANCE = new RequestStatusEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
