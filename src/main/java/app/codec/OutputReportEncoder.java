/*
 * Encoder of OutputReport, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class OutputReportEncoder implements ObjectEncoder {
    public static final OutputReportEncoder INSTANCE = new OutputReportEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
