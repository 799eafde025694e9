/*
 * Encoder of OutputSummary, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class OutputSummaryEncoder implements ObjectEncoder {
    public static final OutputSummaryEncoder INSTANCE = new OutputSummaryEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
