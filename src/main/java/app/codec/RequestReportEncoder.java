/*
 * Encoder of RequestReport, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class RequestReportEncoder implements ObjectEncoder {
    public static final RequestReportEncoder INSTANCE = new RequestReportEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
