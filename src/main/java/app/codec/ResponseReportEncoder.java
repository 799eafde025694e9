/*
 * Encoder of ResponseReport, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class ResponseReportEncoder implements ObjectEncoder {
    public static final ResponseReportEncoder INSTANCE = new ResponseReportEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
