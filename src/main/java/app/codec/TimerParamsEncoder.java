/*
 * Encoder of TimerParams, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class TimerParamsEncoder implements ObjectEncoder {
    public static final TimerParamsEncoder INSTANCE = new TimerParamsEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
