/*
 * Encoder of TimerEvent, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class TimerEventEncoder implements ObjectEncoder {
    public static final TimerEventEncoder INSTANCE = new TimerEventEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
