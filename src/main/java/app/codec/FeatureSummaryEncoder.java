/*
 * Encoder of FeatureSummary, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class FeatureSummaryEncoder implements ObjectEncoder {
    public static final FeatureSummaryEncoder INSTANCE = new FeatureSummaryEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
