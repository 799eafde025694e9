/*
 * Encoder of OptionSummary, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class OptionSummaryEncoder implements ObjectEncoder {
    public static final OptionSummaryEncoder INSTANCE = new OptionSummaryEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
