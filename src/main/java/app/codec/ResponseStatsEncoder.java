/*
 * Encoder of ResponseStats, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class ResponseStatsEncoder implements ObjectEncoder {
    public static final ResponseStatsEncoder INSTANCE = new ResponseStatsEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
