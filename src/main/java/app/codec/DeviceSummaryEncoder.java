/*
 * Encoder of DeviceSummary, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class DeviceSummaryEncoder implements ObjectEncoder {
    public static final DeviceSummaryEncoder INSTANCE = new DeviceSummaryEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
