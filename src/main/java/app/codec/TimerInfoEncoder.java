/*
 * Encoder of TimerInfo, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class TimerInfoEncoder implements ObjectEncoder {
    public static final TimerInfoEncoder INSTANCE = new TimerInfoEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
