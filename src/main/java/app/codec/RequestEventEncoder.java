/*
 * Encoder of RequestEvent, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class RequestEventEncoder implements ObjectEncoder {
    public static final RequestEventEncoder INSTANCE = new RequestEventEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
