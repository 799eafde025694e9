/*
 * Encoder of DeviceDetails, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class DeviceDetailsEncoder implements ObjectEncoder {
    public static final DeviceDetailsEncoder INSTANCE = new DeviceDetailsEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
