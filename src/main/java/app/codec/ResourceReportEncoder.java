/*
 * Encoder of ResourceReport, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class ResourceReportEncoder implements ObjectEncoder {
    public static final ResourceReportEncoder INSTANCE = new ResourceReportEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
