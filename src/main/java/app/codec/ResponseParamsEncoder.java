/*
 * Encoder of ResponseParams, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class ResponseParamsEncoder implements ObjectEncoder {
    public static final ResponseParamsEncoder INSTANCE = new ResponseParamsEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
