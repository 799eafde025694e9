/*
 * Encoder of SessionParams, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class SessionParamsEncoder implements ObjectEncoder {
    public static final SessionParamsEncoder INSTANCE = new SessionParamsEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
