/*
 * Encoder of DeviceParams, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class DeviceParamsEncoder implements ObjectEncoder {
    public static final DeviceParamsEncoder INSTANCE = new DeviceParamsEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
