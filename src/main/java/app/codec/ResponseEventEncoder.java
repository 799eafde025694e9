/*
 * Encoder of ResponseEvent, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class ResponseEventEncoder implements ObjectEncoder {
    public static final ResponseEventEncoder INSTANCE = new ResponseEventEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
