/*
 * Encoder of StageSummary, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class StageSummaryEncoder implements ObjectEncoder {
    public static final StageSummaryEncoder INSTANCE = new StageSummaryEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
