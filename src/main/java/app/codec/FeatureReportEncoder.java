/*
 * Encoder of FeatureReport, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class FeatureReportEncoder implements ObjectEncoder {
    public static final FeatureReportEncoder INSTANCE = new FeatureReportEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
