/*
 * Encoder of SessionDetails, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class SessionDetailsEncoder implements ObjectEncoder {
    public static final SessionDetailsEncoder INSTANCE = new SessionDetailsEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
