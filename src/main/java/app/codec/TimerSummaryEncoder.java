/*
 * Encoder of TimerSummary, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class TimerSummaryEncoder implements ObjectEncoder {
    public static final TimerSummaryEncoder INSTANCE = new TimerSummaryEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
