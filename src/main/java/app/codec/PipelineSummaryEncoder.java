/*
 * Encoder of PipelineSummary, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class PipelineSummaryEncoder implements ObjectEncoder {
    public static final PipelineSummaryEncoder INSTANCE = new PipelineSummaryEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
