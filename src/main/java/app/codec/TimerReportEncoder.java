/*
 * Encoder of TimerReport, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class TimerReportEncoder implements ObjectEncoder {
    public static final TimerReportEncoder INSTANCE = new TimerReportEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
