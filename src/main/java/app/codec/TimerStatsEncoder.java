/*
 * Encoder of TimerStats, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class TimerStatsEncoder implements ObjectEncoder {
    public static final TimerStatsEncoder INSTANCE = new TimerStatsEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
