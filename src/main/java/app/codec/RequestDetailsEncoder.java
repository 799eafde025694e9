/*
 * Encoder of RequestDetails, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class RequestDetailsEncoder implements ObjectEncoder {
    public static final RequestDetailsEncoder INSTANCE = new RequestDetailsEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
