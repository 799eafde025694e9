/*
 * Encoder of MetricReport, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class MetricReportEncoder implements ObjectEncoder {
    public static final MetricReportEncoder INSTANCE = new MetricReportEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
