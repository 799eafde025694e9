/*
 * Encoder of PipelineInfo, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class PipelineInfoEncoder implements ObjectEncoder {
    public static final PipelineInfoEncoder INSTANCE = new PipelineInfoEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
