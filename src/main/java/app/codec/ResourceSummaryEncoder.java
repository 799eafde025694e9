/*
 * Encoder of ResourceSummary, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class ResourceSummaryEncoder implements ObjectEncoder {
    public static final ResourceSummaryEncoder INSTANCE = new ResourceSummaryEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
