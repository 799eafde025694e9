/*
 * Encoder of DeviceRecord, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class DeviceRecordEncoder implements ObjectEncoder {
    public static final DeviceRecordEncoder INSTANCE = new DeviceRecordEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
