/*
 * Encoder of FrameSummary, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class FrameSummaryEncoder implements ObjectEncoder {
    public static final FrameSummaryEncoder INSTANCE = new FrameSummaryEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
