/*
 * Encoder of SampleSummary, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class SampleSummaryEncoder implements ObjectEncoder {
    public static final SampleSummaryEncoder INSTANCE = new SampleSummaryEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
