/*
 * Encoder of TimerRecord, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class TimerRecordEncoder implements ObjectEncoder {
    public static final TimerRecordEncoder INSTANCE = new TimerRecordEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
