/*
 * Encoder of SessionStats, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class SessionStatsEncoder implements ObjectEncoder {
    public static final SessionStatsEncoder INSTANCE = new SessionStatsEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
