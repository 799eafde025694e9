/*
 * Encoder of FrameReport, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class FrameReportEncoder implements ObjectEncoder {
    public static final FrameReportEncoder INSTANCE = new FrameReportEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
