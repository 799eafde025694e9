/*
 * Encoder of InputSummary, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class InputSummaryEncoder implements ObjectEncoder {
    public static final InputSummaryEncoder INSTANCE = new InputSummaryEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
