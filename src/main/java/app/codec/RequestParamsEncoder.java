/*
 * Encoder of RequestParams, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class RequestParamsEncoder implements ObjectEncoder {
    public static final RequestParamsEncoder INSTANCE = new RequestParamsEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
