/*
 * Encoder of BufferSummary, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class BufferSummaryEncoder implements ObjectEncoder {
    public static final BufferSummaryEncoder INSTANCE = new BufferSummaryEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
