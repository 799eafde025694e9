/*
 * Encoder of SampleReport, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class SampleReportEncoder implements ObjectEncoder {
    public static final SampleReportEncoder INSTANCE = new SampleReportEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
