/*
 * Encoder of SessionStatus, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class SessionStatusEncoder implements ObjectEncoder {
    public static final SessionStatusEncoder INSTANCE = new SessionStatusEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
