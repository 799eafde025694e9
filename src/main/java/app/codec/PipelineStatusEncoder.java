/*
 * Encoder of PipelineStatus, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class PipelineStatusEncoder implements ObjectEncoder {
    public static final PipelineStatusEncoder INSTANCE = new PipelineStatusEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
