/*
 * Encoder of RequestStats, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class RequestStatsEncoder implements ObjectEncoder {
    public static final RequestStatsEncoder INSTANCE = new RequestStatsEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
