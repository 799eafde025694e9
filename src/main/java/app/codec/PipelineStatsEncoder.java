/*
 * Encoder of PipelineStats, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class PipelineStatsEncoder implements ObjectEncoder {
    public static final PipelineStatsEncoder INSTANCE = new PipelineStatsEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
