/*
 * Encoder of PipelineReport, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class PipelineReportEncoder implements ObjectEncoder {
    public static final PipelineReportEncoder INSTANCE = new PipelineReportEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
