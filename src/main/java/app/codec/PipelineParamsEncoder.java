/*
 * Encoder of PipelineParams, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class PipelineParamsEncoder implements ObjectEncoder {
    public static final PipelineParamsEncoder INSTANCE = new PipelineParamsEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
