/*
 * Encoder of PipelineDetails, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class PipelineDetailsEncoder implements ObjectEncoder {
    public static final PipelineDetailsEncoder INSTANCE = new PipelineDetailsEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
