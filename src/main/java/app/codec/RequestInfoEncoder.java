/*
 * Encoder of RequestInfo, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class RequestInfoEncoder implements ObjectEncoder {
    public static final RequestInfoEncoder INSTANCE = new RequestInfoEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
