/*
 * Encoder of BufferReport, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class BufferReportEncoder implements ObjectEncoder {
    public static final BufferReportEncoder INSTANCE = new BufferReportEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
