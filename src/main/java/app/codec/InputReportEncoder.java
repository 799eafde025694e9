/*
 * Encoder of InputReport, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class InputReportEncoder implements ObjectEncoder {
    public static final InputReportEncoder INSTANCE = new InputReportEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
