/*
 * Encoder of TimerStatus, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class TimerStatusEncoder implements ObjectEncoder {
    public static final TimerStatusEncoder INSTANCE = new TimerStatusEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
