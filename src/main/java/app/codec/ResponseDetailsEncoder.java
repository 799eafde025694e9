/*
 * Encoder of ResponseDetails, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class ResponseDetailsEncoder implements ObjectEncoder {
    public static final ResponseDetailsEncoder INSTANCE = new ResponseDetailsEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
