/*
 * Encoder of ResponseStatus, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class ResponseStatusEncoder implements ObjectEncoder {
    public static final ResponseStatusEncoder INSTANCE = new ResponseStatusEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
