/*
 * Encoder of StageReport, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class StageReportEncoder implements ObjectEncoder {
    public static final StageReportEncoder INSTANCE = new StageReportEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
