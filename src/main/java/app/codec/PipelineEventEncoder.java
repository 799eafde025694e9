/*
 * Encoder of PipelineEvent, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class PipelineEventEncoder implements ObjectEncoder {
    public static final PipelineEventEncoder INSTANCE = new PipelineEventEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
