/*
 * Encoder of DeviceInfo, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class DeviceInfoEncoder implements ObjectEncoder {
    public static final DeviceInfoEncoder INSTANCE = new DeviceInfoEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
