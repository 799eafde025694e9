/*
 * Encoder of SessionReport, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class SessionReportEncoder implements ObjectEncoder {
    public static final SessionReportEncoder INSTANCE = new SessionReportEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
