/*
 * Encoder of ModelSummary, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class ModelSummaryEncoder implements ObjectEncoder {
    public static final ModelSummaryEncoder INSTANCE = new ModelSummaryEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
