/*
 * Encoder of DeviceStatus, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class DeviceStatusEncoder implements ObjectEncoder {
    public static final DeviceStatusEncoder INSTANCE = new DeviceStatusEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
