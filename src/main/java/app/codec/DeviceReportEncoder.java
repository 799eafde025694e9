/*
 * Encoder of DeviceReport, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class DeviceReportEncoder implements ObjectEncoder {
    public static final DeviceReportEncoder INSTANCE = new DeviceReportEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
