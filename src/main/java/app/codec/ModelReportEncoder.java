/*
 * Encoder of ModelReport, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class ModelReportEncoder implements ObjectEncoder {
    public static final ModelReportEncoder INSTANCE = new ModelReportEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
