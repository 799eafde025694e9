/*
 * Encoder of DeviceEvent, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class DeviceEventEncoder implements ObjectEncoder {
    public static final DeviceEventEncoder INSTANCE = new DeviceEventEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
